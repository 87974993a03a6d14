package com.installshield.product.service.product;

import com.installshield.product.ProductBean;

/**
 * Stands in for the wizard host: a product's software object tree.
 */
public class SoftwareObjectTree {

    private final ProductBean root;

    public SoftwareObjectTree(ProductBean root)
    {
        this.root = root;
    }

    public ProductBean getRoot()
    {
        return root;
    }
}
