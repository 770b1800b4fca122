/*
 * Loads adverts for EventAdvLoad messages and reports each outcome back through the event bus to
 * the view side. handleMessage accepts two codes: 18400 builds an AdvLoader from the event's
 * fields and gives it a shared HandlerThread, and 18403 reuses the loader already on the event.
 * Both paths then call loadAdv on the handling thread, which stores the result on the event and
 * posts the same event to the view.
 */
package ru.valvonex.adv

import android.content.Context
import android.os.HandlerThread
import android.os.Message
import ru.valvonex.logging.L
import ru.valvonex.mapi.Requester
import ru.valvonex.models.adv.AdvProblemContext
import ru.valvonex.tools.EventBus
import ru.valvonex.tools.NamedThreadFactory

class AdvLayer : EventBus.ModelLayerInterface {
    /**
     * Created on the first 18400 message and then kept, so every AdvLoader built by this layer
     * gets the same thread.
     */
    private var mRequestHandlerThread: HandlerThread? = null

    private fun loadAdv(eventAdvLoad: EventAdvLoad?) {
        val eventBus = EventBus.getInst()
        try {
            // loadAdvSync blocks until it returns; if the loader reports error pixels through the
            // listener, they are stored on the event and 18405 is posted.
            eventAdvLoad!!.adv = eventAdvLoad.advLoader!!.loadAdvSync(eventAdvLoad.playedAdvCount,
                    AdvLoader.ErrorPixelsListener { errorPixels ->
                        eventAdvLoad.errorPixels = errorPixels
                        eventBus.sendViewMessage(18405, eventAdvLoad)
                    },
            )
            L.l4("send adv loaded msg " + eventAdvLoad.adv)
            eventBus?.sendViewMessage(18401, eventAdvLoad)
        } catch (e: Exception) {
            // Any exception from loading is reported to the event's error listener as a VAST block
            // receive error, and 18402 is then posted with the event.
            eventAdvLoad!!.advErrorListener!!.onAdvError(AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR,
                    e.message, null, 0, 0, null)
            L.e(e)
            L.eTag("ADV", e)
            L.l4("send adv error msg")
            eventBus?.sendViewMessage(18402, eventAdvLoad)
        }
    }

    override fun init(context: Context?) {
    }

    override fun handleMessage(msg: Message): Boolean {
        var event: EventAdvLoad
        when (msg.what) {
            // reuses the loader already attached to the event
            18403 -> event = msg.obj as EventAdvLoad
            // builds a fresh loader for the event before loading
            18400 -> {
                if (mRequestHandlerThread == null) {
                    mRequestHandlerThread = NamedThreadFactory("adv_request_wait").newHandlerThread()
                }
                event = msg.obj as EventAdvLoad
                event.advLoader = AdvLoader(event.advBlockId,
                        event.rpcContext,
                        event.videoId,
                        event.type,
                        event.pixelAudits,
                        event.rpcAdvContextFactory,
                        event.databaseFactory,
                        event.advErrorListener,
                        event.isMraidEnabled,
                        event.advTimeoutParams,
                        event.isRemote,
                        event.trailerId,
                        event.timeProvider,
                        event.breakLength,
                        event.breakId,
                        event.peleParameters,
                        mRequestHandlerThread,
                        Requester.sAbBucketProvider)
            }
            else -> return false
        }
        loadAdv(event)
        // Returns false for both handled codes, the same as for unknown codes.
        return false
    }
}
