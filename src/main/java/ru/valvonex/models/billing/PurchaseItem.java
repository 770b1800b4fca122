/*
 * Models one purchased item, and in read turns its raw object_info into an IContent chosen by the
 * object type of the first purchase. Collections become PurchasedCollection, while content, video,
 * compilation and season become UserlistContent. For content and video it also wraps that purchase
 * in a ProductOptions and attaches it to the content it built. write sends back only object_info,
 * not the content built in read.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.PurchasedCollection;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.processor.Value;

@SuppressWarnings("WeakerAccess")
public class PurchaseItem extends BaseValue implements CustomJsonable {

    private static final String OBJECT_INFO = "object_info";
    private static final String PURCHASES = "purchases";
    private static final String OBJECT_TITLE = "object_title";
    private static final String IS_HIDDEN = "is_hidden";

    /**
     * May hold either of the two listed alternatives; read fills the separate objectInfoContent
     * instead of replacing this field.
     */
    @Value(jsonKey = OBJECT_INFO, alternatives = {UserlistContent.class, PurchasedCollection.class})
    public Object object_info;

    @Value(jsonKey = PURCHASES)
    public IviPurchase[] purchases;

    @Value
    public IContent objectInfoContent;

    @Value(jsonKey = OBJECT_TITLE)
    public String title;

    @Value(jsonKey = IS_HIDDEN)
    public boolean is_hidden = false;

    @Override
    public void read(JsonableReader jr) throws IOException {
        objectInfoContent = null;
        final IviPurchase purchase = purchases[0];
        final ObjectType type = purchase.object_type;
        if (type == ObjectType.COLLECTION) {
            objectInfoContent = (IContent) jr.readObject(OBJECT_INFO, PurchasedCollection.class);
        } else if (type == ObjectType.CONTENT || type == ObjectType.VIDEO || type == ObjectType.COMPILATION ||
                type == ObjectType.SEASON) {
            objectInfoContent = (IContent) jr.readObject(OBJECT_INFO, UserlistContent.class);
        }
        final ObjectType purchaseObjectType = purchase.object_type;
        // Season and compilation get content but no product options, so only single content and
        // video items carry their purchase this way.
        if (purchaseObjectType == ObjectType.CONTENT || purchaseObjectType == ObjectType.VIDEO) {
            final ProductOptions options = new ProductOptions();
            options.purchases = new IviPurchase[]{purchase};
            if (objectInfoContent != null) {
                objectInfoContent.setProductOptions(options);
            }
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void write(JsonableWriter jw) throws JSONException {
        jw.writeObject(OBJECT_INFO, object_info);
    }
}
