package ru.valvonex.adv;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcContext;

/**
 * The message an ad block sends to AdvLayer (18400: build a loader and load, 18403: load the next
 * ad with the loader it carries) and gets back (18401 loaded, 18402 error, 18405 error pixels).
 * The answer travels in the same object: adv, advLoader and errorPixels.
 */
public class EventAdvLoad {
    /** The ad block that asked; answers are matched to it. */
    public Object sender;

    public String advBlockId;
    public RpcContext rpcContext;
    public int videoId;
    public AdvBlockType type;
    public PixelAudit[] pixelAudits;
    public RpcAdvContextFactory rpcAdvContextFactory;
    public IAdvDatabase.Factory databaseFactory;
    public AdvProblemContext.AdvErrorListener advErrorListener;
    public boolean isMraidEnabled;
    public AdvTimeoutParams advTimeoutParams;
    public boolean isRemote;
    public String trailerId;
    public int playedAdvCount;
    public ServerTimeProvider timeProvider;
    public int breakLength;
    public String breakId;
    public String peleParameters;

    public AdvLoader advLoader;
    public Adv adv;
    public String[] errorPixels;
}
