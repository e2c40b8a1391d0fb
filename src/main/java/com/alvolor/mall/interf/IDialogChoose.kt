/*
 * Dialog callback where onConfirm is required and onCancel does nothing unless overridden.
 */
package com.alvolor.mall.interf

interface IDialogChoose {
    fun onConfirm()
    fun onCancel(){}
}
