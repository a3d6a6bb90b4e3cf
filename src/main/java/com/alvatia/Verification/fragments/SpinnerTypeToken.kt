/*
 * Captures ArrayList<String> as a Gson TypeToken for deserializing lists of strings.
 */
package com.alvatia.Verification.fragments

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class SpinnerTypeToken: TypeToken<ArrayList<String>>()
