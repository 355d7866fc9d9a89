package app.ryw

// Token and optional delay read by the ready conditions
public data class RywData(
    val rywToken: String,
    val rywDelay: Long?,
)
