package com.ralterix.android.wmoney.viewmodel

import androidx.lifecycle.ViewModel

/** State of the order screen: creating the payment and its result. */
class OrderInfoViewModel : ViewModel()

/** The consumption plans the money-saving tools page totals. */
class ConsumptionPlanViewModel : ViewModel()
