/*
 * Inputs for getHash; iterations and hashLength (in bytes) default to 10000 and 64.
 */
package com.torrivo.supplygopher.common.utils

data class Password(val password: String,
                    val salt:String,
                    val iterations: Int=10000,
                    val hashLength:Int=64)
