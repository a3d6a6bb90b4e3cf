/*
 * Callback pair for a company-list request: success gets the parsed response, and failure gets a
 * throwable that may be null.
 */
package com.alvatia.ApiCalls.CollegeApi.CompanyResponse

interface GetCompanyListListener
{
  fun onSuccess(collegeModel: CompanyResponse)
  fun onFail(throwable: Throwable?)
}
