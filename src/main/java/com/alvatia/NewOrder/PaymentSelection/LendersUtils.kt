/*
 * Groups loans into lists keyed by lender id and base loan type joined by a space, keeping input
 * order within each list.
 */
package com.alvatia.NewOrder.PaymentSelection

import com.alvatia.NewOrder.Model.Loan

object LendersUtils {
    fun groupLoanDataHashMap(listOfLoans:List<Loan>):HashMap<String, List<Loan>>{
        val datalist:HashMap<String,List<Loan>> = hashMapOf()
        //Grouping data by Lender id and loan basetype
        for (i in listOfLoans.indices){

            val loan: Loan = listOfLoans[i]

            val key = "${loan.lenderId} ${loan.baseLoanType}"


            if (datalist.containsKey(key)){

                // Every stored value is built as a mutable list below, so the cast allows
                // appending.
                val old = datalist[key]!! as MutableList<Loan>
                old.add(loan)

            }else{

                val newArray = mutableListOf<Loan>()
                newArray.add(loan)

                datalist[key] = newArray
            }

        }

        return datalist
    }

}
