package ads

/** The document screen's handle on one of its ad slots (its banner, its native ad). */
class AdController
