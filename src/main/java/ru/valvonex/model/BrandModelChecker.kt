/*
 * Decides whether the running device matches a brand plus a list of model or product name
 * prefixes, reading the device's values from BrandModelProvider. The public checks compare brand
 * case-insensitively, then hand the list to a helper that picks the result for a null or empty
 * list. Non-empty lists go on to a case-insensitive prefix scan. Model and product paths follow
 * identical logic.
 */
package ru.valvonex.model

import android.text.TextUtils
import java.util.Locale
import ru.valvonex.utils.BrandModelProvider

object BrandModelChecker {

    /**
     * With a non-empty device model, this returns true on the first non-empty entry that prefixes
     * it, ignoring case: device "SM-G991B" matches entry "sm-g99" but not "G991". With an empty
     * device model, only an empty entry in the list counts as a match.
     */
    private fun checkSuitableModel(models: Array<String>): Boolean {
        val currentModel = BrandModelProvider.getModel()
        val isCurrentModelEmpty = TextUtils.isEmpty(
                currentModel)
        if (!isCurrentModelEmpty) {
            val currentModelLowerCase = currentModel.lowercase(Locale.getDefault())
            for (model in models) {
                if (!TextUtils.isEmpty(model)) {
                    if (currentModelLowerCase.startsWith(model.lowercase(Locale.getDefault()))) {
                        return true
                    }
                }
            }
            return false
        } else {
            var isEmptyStringInArray = false
            for (model in models) {
                if (model.isEmpty()) {
                    isEmptyStringInArray = true
                    break
                }
            }
            return isEmptyStringInArray
        }
    }
    /**
     * Same rules as checkSuitableModel, applied to the device product name.
     */
    private fun checkSuitableProduct(products: Array<String>): Boolean {
        val currentProduct = BrandModelProvider.getProduct()
        val isCurrentProductEmpty = TextUtils.isEmpty(
                currentProduct)
        if (!isCurrentProductEmpty) {
            val currentProductLowerCase = currentProduct.lowercase(Locale.getDefault())
            for (product in products) {
                if (!TextUtils.isEmpty(product)) {
                    if (currentProductLowerCase.startsWith(product.lowercase(Locale.getDefault()))) {
                        return true
                    }
                }
            }
            return false
        } else {
            var isEmptyStringInArray = false
            for (model in products) {
                if (model.isEmpty()) {
                    isEmptyStringInArray = true
                    break
                }
            }
            return isEmptyStringInArray
        }
    }

    @JvmStatic
    fun checkBrandAndModel(brand: String?, models: Array<String>?,
                                    canCheckModelOnly: Boolean = false): Boolean {
        val hasCurrentBrand = BrandModelProvider.getBrand()
        // An empty device brand fails at once unless canCheckModelOnly asks to judge by models
        // alone.
        return if (!hasCurrentBrand.isNullOrEmpty() || canCheckModelOnly) {
            // On a brand match, a null or empty models list counts as suitable. Without a match,
            // canCheckModelOnly still allows a model match, but an empty list then fails.
            if (hasCurrentBrand != null && hasCurrentBrand.equals(brand, ignoreCase = true)) {
                checkSuitableModels(models, true)
            } else {
                if (canCheckModelOnly) {
                    checkSuitableModels(models, false)
                } else {
                    false
                }
            }
        } else false
    }

    @JvmStatic
    fun checkBrandAndProduct(brand: String?, products: Array<String>?,
                                      canCheckProductOnly: Boolean = false): Boolean {
        val hasCurrentBrand = BrandModelProvider.getBrand()
        // Mirrors checkBrandAndModel, with products in place of models.
        return if (!hasCurrentBrand.isNullOrEmpty() || canCheckProductOnly) {
            if (hasCurrentBrand != null && hasCurrentBrand.equals(brand, ignoreCase = true)) {
                checkSuitableProducts(products, true)
            } else {
                if (canCheckProductOnly) {
                    checkSuitableProducts(products, false)
                } else {
                    false
                }
            }
        } else false
    }
   /**
    * Only lists with at least one element reach the prefix scan; null and empty lists return
    * isSuitableIfEmpty.
    */
   private fun checkSuitableModels(models: Array<String>?, isSuitableIfEmpty: Boolean): Boolean {
        return if (!models.isNullOrEmpty()) {
            checkSuitableModel(models)
        } else {
            isSuitableIfEmpty
        }
    }

    private fun checkSuitableProducts(products: Array<String>?, isSuitableIfEmpty: Boolean): Boolean {
       return if (!products.isNullOrEmpty()) {
            checkSuitableProduct(products)
        } else {
            isSuitableIfEmpty
        }
    }
}
