package ru.valvonex.models.adv;

/** Pixel-audit urls of an ad to be sent together; the listener hears when all were sent. */
public class AdvPxAudits {

    public interface AllPxAuditsSenderListener {
        void onAllPxAuditsWasSent();
    }

    public final String[] pxAudits;
    public final AllPxAuditsSenderListener pxAuditsSenderListener;

    public AdvPxAudits(String[] pxAudits, AllPxAuditsSenderListener pxAuditsSenderListener) {
        this.pxAudits = pxAudits;
        this.pxAuditsSenderListener = pxAuditsSenderListener;
    }
}
