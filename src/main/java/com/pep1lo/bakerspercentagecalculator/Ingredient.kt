package com.pep1lo.bakerspercentagecalculator

import java.io.Serializable

/** One ingredient; weight is its baker's percentage (flour = 100). */
data class Ingredient(val name: String, val weight: Double) : Serializable
