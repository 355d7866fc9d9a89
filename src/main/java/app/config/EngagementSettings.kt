/*
 * Holds optional attribution windows, limits and enable flags; each defaults to null, keeping
 * absent values distinct from zero or false.
 */
package app.config

class EngagementSettings(
    val indirectNotificationAttributionWindow: Int? = null,
    val notificationLimit: Int? = null,
    val indirectIAMAttributionWindow: Int? = null,
    val iamLimit: Int? = null,
    val isDirectEnabled: Boolean? = null,
    val isIndirectEnabled: Boolean? = null,
    val isUnattributedEnabled: Boolean? = null
)
