/*
 * Fetches the college and company lists from ProductClient with RxJava and saves each list's names
 * in PreferencesManager as a JSON array of strings. Every public method first calls init, which
 * injects mProductClient and pm from App.appComponent, so the lateinit fields are set before any
 * stream is built. Requests run off the main thread and results arrive on the Android main thread,
 * where the names are gathered, turned into JSON with Gson and stored. Only the listener version
 * of getAllCollege reports back; the other calls save quietly and log read failures to
 * Crashlytics.
 */
package com.alvatia.ApiCalls.CollegeApi

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.alvatia.ApiCalls.CollegeApi.CompanyResponse.CompanyResponse
import com.alvatia.ApiCalls.CollegeApi.CompanyResponse.GetCompanyListListener
import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CollegeApiCalls {

    /**
     * Set by init through the app component; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Read when each callback fires, not when the call is made, so overlapping listener calls on
     * one instance all report to the latest listener.
     */
    private var getAllCollegeListener: GetAllCollegeListener? = null
    private var getCompanyListListener: GetCompanyListListener? = null

    fun getAllCollege(listener: GetAllCollegeListener) {
        init()
        this.getAllCollegeListener = listener
        mProductClient.allCollege
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<CollegeModel>() {


                    override fun onNext(collegeModel: CollegeModel) {
                        try {
                            // Example: two entries named A and B give the list [A, B], stored as
                            // the JSON text ["A","B"]; a null data list or a null collegeName
                            // throws before anything is stored.
                            val mCollegeList = ArrayList<String>()
                            for (datum in collegeModel.data!!) {
                                mCollegeList.add(datum.collegeName!!)
                            }
                            val gson = Gson()
                            pm.allCollege = gson.toJson(mCollegeList)
                            // This is inside the try, so a parse failure skips onSuccess and is
                            // reported through onFail.
                            getAllCollegeListener!!.onSuccess(collegeModel)
                        } catch (e: Exception) {
                            // The exception is logged first and then handed to the same onFail
                            // that stream errors use.
                            Crashlytics.log("College Api call exception" + e.message)
                            getAllCollegeListener!!.onFail(e)
                        }
                    }

                    // Network and response-conversion errors come here, skipping Crashlytics and
                    // leaving pm.allCollege as it was.
                    override fun onError(e: Throwable) {
                        getAllCollegeListener!!.onFail(e)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Does the same fetch and save on the io scheduler with no listener, so the caller learns
     * nothing of success or failure.
     */
    fun getAllCollege() {
        init()
        mProductClient.allCollege
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CollegeModel> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(collegeModel: CollegeModel) {
                        try {
                            val mCollegeList = ArrayList<String>()
                            for (datum in collegeModel.data!!) {
                                mCollegeList.add(datum.collegeName!!)
                            }
                            val gson = Gson()
                            // Stored only when every entry has a name, so one bad record keeps the
                            // earlier saved list in place.
                            pm.allCollege = gson.toJson(mCollegeList)
                        } catch (e: Exception) {
                            Crashlytics.log("College Api call exception" + e.message)
                        }


                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    /**
     * Saves each company entry's name to pm.allCompany in the same JSON array form and takes no
     * listener.
     */
    fun getAllCompanyList() {
        init()
        mProductClient.allCompany
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<CompanyResponse>() {

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onNext(companyResponse: CompanyResponse) {
                        try {

                            val mCompanyList = ArrayList<String>()
                            for (datum in companyResponse.data!!) {
                                // A null entry or a null name throws here, so the whole company
                                // list is dropped and pm.allCompany keeps its earlier value.
                                mCompanyList.add(datum!!.name!!)
                            }
                            val gson = Gson()
                            pm.allCompany = gson.toJson(mCompanyList)
                        } catch (e: Exception) {
                            Crashlytics.log("College Api call exception" + e.message)
                        }

                    }
                })


    }


    /**
     * Throws if App.appComponent is still null, which stops the calling method before any request
     * starts.
     */
    fun init() {
        App.appComponent!!.inject(this)
    }
}
