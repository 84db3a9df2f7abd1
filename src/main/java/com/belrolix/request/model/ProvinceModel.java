package com.belrolix.request.model;

/**
 * 省份
 */
public class ProvinceModel {
}
