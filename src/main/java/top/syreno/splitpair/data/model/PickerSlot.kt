package top.syreno.splitpair.data.model

/** Which app of the pair the picker chooses: the `{slot}` argument of the picker route. */
enum class PickerSlot { FIRST, SECOND }
