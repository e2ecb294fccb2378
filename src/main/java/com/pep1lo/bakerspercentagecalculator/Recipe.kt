/*
 * Holds a recipe as a Kotlin data class with default values. Being Serializable, it travels in
 * intent extras, and Gson reads and writes its fields by name.
 */
package com.pep1lo.bakerspercentagecalculator

import java.io.Serializable

/** A recipe: its ingredients with their baker's percentages, and the total weight last calculated. */
data class Recipe(
    var id: Long = 0,
    var name: String = "",
    var ingredients: List<Ingredient> = emptyList(),
    var lastTotalWeight: Double = 0.0,
    var unit: String = "grams",
    var notes: String = "",
    var ovenTempTime: String = "",
) : Serializable {
    /** Java's form of the defaults: each set bit (1 = id ... 64 = ovenTempTime) leaves that field at its default. */
    constructor(
        id: Long, name: String?, ingredients: List<Ingredient>?, lastTotalWeight: Double,
        unit: String?, notes: String?, ovenTempTime: String?, defaults: Int, marker: Any?,
    ) : this() {
        // Worked case: defaults 18 (2 + 16) keeps name as "" and unit as "grams" and takes the
        // other five values from the arguments. A clear bit paired with a null argument throws at
        // the !! check.
        if (defaults and 1 == 0) this.id = id
        if (defaults and 2 == 0) this.name = name!!
        if (defaults and 4 == 0) this.ingredients = ingredients!!
        if (defaults and 8 == 0) this.lastTotalWeight = lastTotalWeight
        if (defaults and 16 == 0) this.unit = unit!!
        if (defaults and 32 == 0) this.notes = notes!!
        if (defaults and 64 == 0) this.ovenTempTime = ovenTempTime!!
    }
}
