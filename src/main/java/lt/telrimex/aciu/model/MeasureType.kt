package lt.telrimex.aciu.model

import E5.c_2

enum class MeasureType {
    @c_2("kg")
    KG,
    /**
     * PCS carries "vnt." with its trailing dot, unlike its constant name.
     */
    @c_2("vnt.")
    PCS
}
