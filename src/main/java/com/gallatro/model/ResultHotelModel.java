package com.gallatro.model;

/**
 * 酒店接口的返回结果 (HttpQcSerives 中酒店相关接口的返回类型)
 */
public class ResultHotelModel {
}
