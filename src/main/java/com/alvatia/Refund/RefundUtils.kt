/*
 * Wraps bank-account API calls behind listener callbacks, reached through a lazily created shared
 * instance. Each public call first runs init() so the app component injects the two clients,
 * builds a form map where needed, runs the request on a new background thread and hands each reply
 * or error to the listener passed into that call, on the main thread. The two annotation classes
 * let lint restrict string arguments to the companion constants.
 */
package com.alvatia.Refund

import android.support.annotation.StringDef

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RefundUtils {

    /**
     * Kept for callers; each observer reports to the listener argument of its own call.
     */
    lateinit var addBankAccountListener: AddBankAccountListener
    lateinit var getBankAccountListener: GetBankAccountListener
    lateinit var refundRequestListener: RefundRequestListener
    lateinit var refundListListener: GetRefundListListener
    lateinit var removeBankAccountListener: RemoveBankAccountListener

    /**
     * Set only by init(); reading either client before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var mProductClient: ProductClient;

    @Inject
    internal lateinit var userClient: UserClient;


    fun addBankAccount(type:String,bankName:String,accountName:String, ifscCode:String,branchName:String,accountHolderName:String,listener:AddBankAccountListener)
    {
        // Must come before the client is used below, since both clients are lateinit and only this
        // injection sets them.
        init()
        addBankAccountListener=listener;

        // Keys are the server's form field names; acc_no receives the accountName argument and
        // username the account holder name.
        val data = HashMap<String,Any>()
        data.put("bank_name",bankName)
        data.put("acc_no",accountName)
        data.put("ifsc",ifscCode)
        data.put("bank_branch",branchName)
        data.put("username",accountHolderName)
        data.put("type",type)


        // subscribeOn starts a fresh thread per call for the request, and observeOn moves results
        // back to the main thread so listeners may update views directly.
        mProductClient.addBankAccount(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :  DisposableObserver<GenericResponse>() {
                    override fun onNext(s: GenericResponse) {
                        listener.onSuccess(s)
                    }

                    override fun onError(throwable: Throwable) {
                        listener.onFail(throwable)
                    }

                    override fun onComplete() {}

                })

    }



    fun removeBankAccount(type:String,account_id:Int,listener: RemoveBankAccountListener)
    {

        init()
        removeBankAccountListener=listener;

        val data = HashMap<String,Any>()
        // account_id goes into the Any map as a boxed Int, alongside type.
        data.put("account_id",account_id)
        data.put("type",type)


        mProductClient.addBankAccount(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :  DisposableObserver<GenericResponse>() {
                    override fun onNext(s: GenericResponse) {
                        listener.onSuccess(s)
                    }

                    override fun onError(throwable: Throwable) {
                        listener.onFail(throwable)
                    }

                    override fun onComplete() {}

                })

    }

    fun getBankAccounts(listener: GetBankAccountListener)
    {

        init()
        getBankAccountListener=listener;

        // Uses userClient rather than mProductClient and parses the reply as a BankResponse.
        userClient.getBankDetails()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :  DisposableObserver<BankResponse>() {
                    override fun onNext(s: BankResponse) {
                        listener.onSuccess(s)
                    }

                    override fun onError(throwable: Throwable) {
                        listener.onFail(throwable)
                    }

                    override fun onComplete() {}

                })
    }


    /**
     * SOURCE retention keeps these annotations for compile-time checks of string arguments only;
     * they are absent from the compiled class.
     */
    @StringDef(CARD,LOAN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RefundType
    @StringDef(ADD,REMOVE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class BankApiAction

    /**
     * The !! throws a NullPointerException if the app component has not been built yet.
     */
    fun init(){
        App.appComponent!!.inject(this)
    }

    companion object {

        private var refundUtils: RefundUtils? = null

        const val CARD="CARD"
        const val LOAN="LOAN"
        const val ADD="add";
        const val REMOVE="remove";

        /**
         * Created on first read and reused afterwards, so the listener fields persist between
         * calls.
         */
        val instance: RefundUtils
            get() {
                if (refundUtils == null) {
                    refundUtils = RefundUtils()
                }

                // The cast turns the nullable backing field into the non-null return type; the
                // check above has just filled it.
                return refundUtils as RefundUtils
            }
    }
}
