package com.installshield.product;

/**
 * Stands in for the wizard host: a bean of a product's software object tree.
 */
public class ProductBean {
}
