/*
 * Stand-in for the office document engine's interaction part (viewer.ViewerInteractor), part of a
 * renderer that can't be had here. The stand-in's plain scrolling view needs no gesture handling,
 * so it only keeps its core.
 */
package viewer

import core.ViewerCore

class ViewerInteractor {
    var core: ViewerCore? = null
}
