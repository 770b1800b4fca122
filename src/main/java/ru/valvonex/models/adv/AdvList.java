/*
 * Builds a block's list of ads from a JSON array, tags each ad with a type derived from the block
 * type, marks it clickable, and can splice one extra ad into the parsed list. After either JSON
 * path the array field is never null; an absent array gives the shared empty array.
 */
package ru.valvonex.models.adv;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.StringUtils;

public final class AdvList {
    public static final Adv[] EMPTY_ADVS = new Adv[0];

    @Value
    public AdvBlockType blockType;

    @Value
    public Adv[] advs = EMPTY_ADVS;

    public AdvList() {}

    public AdvList(AdvBlockType blockType, JSONArray jArray) throws JSONException, IOException {
        this.blockType = blockType;
        if (jArray != null) {
            final int length = jArray.length();
            advs = new Adv[length];
            // Computed once before the loop, since every ad in one list gets the same type.
            final String advType = Adv.getAdvType(blockType);
            for (int i = 0; i < length; i++) {
                // Each element is reparsed from its JSON text; an ad counts as clickable when it
                // has a non-blank link or a non-blank phone.
                advs[i] = JacksonJsoner.read(jArray.getJSONObject(i).toString(), Adv.class);
                advs[i].type = advType;
                advs[i].isClickable = StringUtils.nonBlank(advs[i].link) || StringUtils.nonBlank(advs[i].phone);
            }
        } else {
            advs = EMPTY_ADVS;
        }
    }

    public AdvList(AdvBlockType blockType, Adv[] advs) {
        this.blockType = blockType;
        this.advs = advs;
    }

    public static AdvList create(AdvBlockType blockType, JSONArray jArray, Adv repeatedAdv, int repeatedAdvIndex) throws JSONException, IOException {
        AdvList advList = new AdvList(blockType, jArray);
        final int length = advList.advs.length;
        final Adv[] advs = new Adv[length + 1];
        // Clamping lets an oversized index append the ad at the end. With 3 parsed ads, index 5
        // becomes 3 and the extra ad goes last, while index 1 gives a0, extra, a1, a2. A null
        // array gives a one-element list.
        repeatedAdvIndex = Math.min(repeatedAdvIndex, length);
        System.arraycopy(advList.advs, 0, advs, 0, repeatedAdvIndex);
        advs[repeatedAdvIndex] = repeatedAdv;
        System.arraycopy(advList.advs, repeatedAdvIndex, advs, repeatedAdvIndex + 1, length - repeatedAdvIndex);
        advList.advs = advs;
        return advList;
    }
}
