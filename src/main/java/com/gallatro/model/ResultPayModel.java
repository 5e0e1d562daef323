package com.gallatro.model;

/**
 * 支付接口的返回结果, T 为支付参数 (HttpSerives.apppay 的返回类型)
 */
public class ResultPayModel<T> {
}
