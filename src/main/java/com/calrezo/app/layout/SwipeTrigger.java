package com.calrezo.app.layout;

/**
 * This interface should be implemented by any view that needs a slide animation depending on dragging
 * A trigger view, this view could be what ever view you want to be displayed under default content view.
 * You should suit it to have the best ux for your application.
 *
 */
public interface SwipeTrigger {

    /**
     * Called when swipe layout is in idle state
     */
    void onReset();

    /**
     * Called when swipe layout is preparing, if the swipe is handling
     * you should suit the ux for your trigger view
     */
    void onPrepare();

    /**
     * Called on each touch event handling if the touch is currently acting
     *
     * @param y is the current scroll offset of the trigger view
     * @param isComplete indicate the current scroll offset is to calculated
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /**
     * Called when the view is released and is rolling to the end
     * At this point if too much view of triggering is showing we may want to decrease the bounce this can be usually done
     * in this function. Remember that this function will no be called for touch move event handling.
     */
    void onRelease();


    /**
     * Called when swiping is complete and view is finished with animations
     */
    void onComplete();
}
