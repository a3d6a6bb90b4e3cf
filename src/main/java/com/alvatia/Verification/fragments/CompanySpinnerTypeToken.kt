/*
 * Captures the generic type ArrayList<String> so Gson can deserialize string lists.
 */
package com.alvatia.Verification.fragments

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class CompanySpinnerTypeToken: TypeToken<ArrayList<String>>()
