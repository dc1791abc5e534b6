package consumptionplan

/** A consumption plan: its title, the spending item it is for and the amount planned. */
class ConsumptionPlanBean(val title: String, val consumerItems: String?, val plannedAmount: String?)
