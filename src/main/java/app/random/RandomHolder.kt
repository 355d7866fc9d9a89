package app.random

/** Random ids for uploads and requests. */
class RandomHolder
