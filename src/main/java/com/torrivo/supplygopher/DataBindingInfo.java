/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package com.torrivo.supplygopher;

public class DataBindingInfo {
}
