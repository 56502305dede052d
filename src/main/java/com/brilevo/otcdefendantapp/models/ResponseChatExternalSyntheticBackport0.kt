/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.brilevo.otcdefendantapp.models

class `ResponseChat$$ExternalSyntheticBackport0`
