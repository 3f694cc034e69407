/*
 * Drives playback as a Runnable that reposts itself on core.handler: each run shows a page and
 * schedules the next run. Past the last page, it calls showNextWord once more, stops reposting,
 * sets core.finished, waits 800 ms and calls the close callback. While a long press is held, it
 * steps two pages per tick in the held direction at longPressDelay. Otherwise it steps forward one
 * page. For premium users it picks the next delay from the page's start, middle and end delays
 * according to the stop settings, with an extra factor for long words; non-premium runs use
 * core.delay.
 */
package com.priritro.afr.afrcore;

import android.util.Log;

/**
 * ticks through pages
 */
class PlaybackTicker implements Runnable {

    final AFRCore core;

    PlaybackTicker(AFRCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        // When currentIndex has reached pageCount, the run ends playback instead of scheduling
        // another tick.
        if (core.currentIndex >= core.pageCount) {
            core.showNextWord(false);
            // Removing callbacks drops any tick already queued on the handler, so nothing runs
            // after the end.
            core.handler.removeCallbacks(this);
            core.finished = true;
            try {
                // Blocks the handler's thread for 800 ms before the close callback runs. An
                // interruption only prints the stack trace, and the close goes ahead.
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(core.closeCallback != null) {
                core.closeCallback.onDone();
            } else {
                Log.d(AFRCore.TAG, "closeActivityCallback not implemented");
            }
        } else {
            if(core.longPressed) {
                // Two showNextWord calls per tick make a held press move two pages every
                // longPressDelay. A false result removes pending callbacks, but the postDelayed
                // below still schedules the next tick.
                if(!core.showNextWord(core.longPressReverse)) {
                    core.handler.removeCallbacks(this);
                }
                if(!core.showNextWord(core.longPressReverse)) {
                    core.handler.removeCallbacks(this);
                }
                core.handler.postDelayed(this, core.longPressDelay);
            } else {
                // The delay chosen below is read from the page at currentIndex - 1, taken as the
                // page just shown.
                if (!core.showNextWord(false)) {
                    core.handler.removeCallbacks(this);
                }
                if (core.preferences.isAFRPremium()) {
                    // Initial value, still used if the page lookup throws before nextDelay is
                    // reassigned.
                    long nextDelay = core.delay*4;
                    try {
                        Page page = core.pages.get(core.currentIndex - 1);

                        // Each flag is true when that part's delay differs from the base
                        // core.delay, meaning the page asks for a non-default pause at its start,
                        // middle or end.
                        boolean diffStart = false;
                        boolean diffMiddle = false;
                        boolean diffEnd = false;

                        if(page.startDelay == core.delay) {
                            diffStart = false;
                        } else {
                            diffStart = true;
                        }
                        if(page.middleDelay == core.delay) {
                            diffMiddle = false;
                        } else {
                            diffMiddle = true;
                        }
                        if(page.endDelay == core.delay) {
                            diffEnd = false;
                        } else {
                            diffEnd = true;
                        }

                        boolean stopsOnDashes = false;

                        // stopsOnDashes is true when any dash stop (hyphens, en dashes, em dashes)
                        // is on. It gates the end-delay and combined cases below.
                        if(core.preferences.isShowBackground() || core.preferences.isShowPauseButton()
                                || core.preferences.isShowSpeedControl()) {
                            stopsOnDashes = true;
                        }

                        // All three stop kinds are on. Three differing parts give round(startDelay
                        // * 1.6), for example 500 -> 800. Start plus one other gives
                        // round(startDelay * 1.4). Middle and end without start add up. A single
                        // difference uses that part's delay, and no difference uses core.delay.
                        if(core.preferences.isStopsOnPunctuation() && core.preferences.isStopsOnNumbers() && stopsOnDashes) {
                            if(diffStart && diffMiddle && diffEnd) {
                                nextDelay = Math.round(page.startDelay * 1.6);
                            } else {
                                if((diffStart && diffMiddle) || (diffStart && diffEnd)) {
                                    nextDelay = Math.round(page.startDelay * 1.4);
                                } else {
                                    if(diffMiddle && diffEnd) {
                                        // Middle and end are added without scaling, for example
                                        // 200 + 250 = 450 ms.
                                        nextDelay = page.middleDelay + page.endDelay;
                                    } else {
                                        if(diffStart) {
                                            nextDelay = page.startDelay;
                                        } else if(diffMiddle) {
                                            nextDelay = page.middleDelay;
                                        } else if(diffEnd) {
                                            nextDelay = page.endDelay;
                                        } else {
                                            nextDelay = core.delay;
                                        }
                                    }
                                }
                            }
                        } else {
                            // && binds tighter than ||, so this reads (punctuation && numbers) ||
                            // (punctuation && stopsOnDashes). Here startDelay 300 with start plus
                            // another active gives round(300 * 1.3) = 390.
                            if(core.preferences.isStopsOnPunctuation() && core.preferences.isStopsOnNumbers() || core.preferences.isStopsOnPunctuation() && stopsOnDashes) {
                                if((diffStart && diffMiddle) || (diffStart && diffEnd)) {
                                    nextDelay = Math.round(page.startDelay * 1.3);
                                } else {
                                    // Without a start difference, middle takes precedence over
                                    // end: both differing yields middleDelay alone, not their sum.
                                    if(diffStart) {
                                        nextDelay = page.startDelay;
                                    } else if(diffMiddle) {
                                        nextDelay = page.middleDelay;
                                    } else if(diffEnd) {
                                        nextDelay = page.endDelay;
                                    } else {
                                        nextDelay = core.delay;
                                    }
                                }
                            } else {
                                // Numbers with dash stops but no punctuation. The middle-plus-end
                                // sum still applies, but start with one other difference gets
                                // plain startDelay with no scaling.
                                if(core.preferences.isStopsOnNumbers() && stopsOnDashes) {
                                    if(diffMiddle && diffEnd) {
                                        nextDelay = page.middleDelay + page.endDelay;
                                    } else {
                                        if(diffStart) {
                                            nextDelay = page.startDelay;
                                        } else if(diffMiddle) {
                                            nextDelay = page.middleDelay;
                                        } else if(diffEnd) {
                                            nextDelay = page.endDelay;
                                        } else {
                                            nextDelay = core.delay;
                                        }
                                    }
                                } else {
                                    // A single setting only uses its own delay: punctuation uses
                                    // start, numbers use middle, stopsOnDashes uses end. Anything
                                    // else falls back to core.delay.
                                    if(core.preferences.isStopsOnPunctuation()) {
                                        if(diffStart) {
                                            nextDelay = page.startDelay;
                                        } else {
                                            nextDelay = core.delay;
                                        }
                                    } else {
                                        if(core.preferences.isStopsOnNumbers()) {
                                            if(diffMiddle) {
                                                nextDelay = page.middleDelay;
                                            } else {
                                                nextDelay = core.delay;
                                            }
                                        } else {
                                            if(stopsOnDashes) {
                                                if(diffEnd) {
                                                    nextDelay = page.endDelay;
                                                } else {
                                                    nextDelay = core.delay;
                                                }
                                            } else {
                                                nextDelay = core.delay;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Long-word scaling applies on top of whichever branch chose nextDelay.
                        // With longWordSize 10, a 12-character page at 390 ms becomes round(390 *
                        // 1.4) = 546.
                        if(core.preferences.isLongWordEnabled()) {
                            if(page.getText().length() >= core.preferences.getLongWordSize()) {
                                nextDelay = Math.round(nextDelay*1.4);
                            }
                        }





                    } catch (ArrayIndexOutOfBoundsException e) {
                        // fall back to the delay computed so far
                    }
                    // Also reached after the catch, carrying whatever nextDelay held when the
                    // exception was thrown.
                    core.handler.postDelayed(this, nextDelay);
                } else {
                    // Non-premium playback ignores per-page delays and ticks at the flat
                    // core.delay.
                    core.handler.postDelayed(this, core.delay);
                }
            }
        }
    }
}
