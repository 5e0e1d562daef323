package com.gallatro.model;

/**
 * 支付参数 (ResultPayModel 的数据类型)
 */
public class PayModel {
}
