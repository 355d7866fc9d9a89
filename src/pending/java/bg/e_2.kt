package bg

open class e_2 : d_2 {
    constructor(index: Int) : super(kotlin.collections.unsigned.a_2.j(index, "An unknown field for index "))

    constructor(message: String) : super(message)

    /**
     * The Int argument is not used; only the message reaches d_2.
     */
    constructor(message: String?, i: Int) : super(message)
}
