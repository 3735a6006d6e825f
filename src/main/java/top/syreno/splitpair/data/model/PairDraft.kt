package top.syreno.splitpair.data.model

/** The pair being created: the first app once it is picked. */
data class PairDraft(val first: InstalledApp? = null)
