/*
 * Models a content collection: its metadata, branding, images and the cards it holds, plus
 * deprecated paging state. addContent merges newly loaded cards into content without duplicating
 * items already present. Identity combines id with sort, so one collection under two sort orders
 * counts as two objects. The getters return the first usable branding, image or poster path, or
 * null.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class CollectionInfo extends BaseValue implements ISearchResultItem {

    @Value(jsonKey = ID)
    public int id = 0;
    @Value(jsonKey = TITLE)
    public String title = null;
    @Value(jsonKey = RESTRICT)
    public int restrict = 0;
    @Value(jsonKey = CONTENT_PAID_TYPES)
    public ContentPaidType[] content_paid_types = null;
    @Value(jsonKey = PURCHASABLE)
    public boolean purchasable = false;
    @Value(jsonKey = ABSTRACT)
    public String abstract_field = null;
    @Value(jsonKey = POSTER)
    public Image poster = null;
    @Value(jsonKey = BACKGROUND_COLOR)
    public String background_color = null;
    @Value(jsonKey = IMAGES)
    public Image[] images = null;
    @Value(jsonKey = BRANDING)
    public Branding[] branding = null;
    @Value(jsonKey = CATALOG_COUNT)
    public int catalog_count;

    @Value(jsonKey = SORT)
    public String sort;
    @Value
    public String sortIviRatingModel;
    @Value
    public String sortIviRatingPart;

    @Value
    public ContentPaidType[] PaidTypes;
    @Value
    public CardlistContent[] content;
    /**
     * Дополнительные параметры
     **/
    @Value
    public Map<String, String> extendParams;

    /**
     * Параметры пагинации
     **/
    @Deprecated
    public static final int DEFAULT_PAGE_SIZE = 10;
    @Deprecated
    public static final int DEFAULT_PAGE_SIZE_FULLSCREEN = 20;
    /**
     * PageSize starts at the fullscreen size of 20 rather than at DEFAULT_PAGE_SIZE.
     */
    @Deprecated
    @Value
    public int PageSize = DEFAULT_PAGE_SIZE_FULLSCREEN; // размер страницы
    @Deprecated
    @Value
    public int LastLoadedPage = -1; // показывает какую страницу списка последней уже загрузили
    @Deprecated
    @Value
    public int LoadingPage = -1; // во время загрузки устанавливаем эту переменную
    @Deprecated
    @Value
    public boolean CanLoadElse = true; // можно ли грузить новые страницы
    @Deprecated
    @Value
    public boolean IsLoading;

    public CollectionInfo() {
    }


    public CollectionInfo(int id, String title)
    {
        this.id = id;
        this.title = title;
    }

    public CollectionInfo(final int id) {
        this.id = id;
    }

    /**
     * Copies the fields of a collection fetched without branding. Branding is set only when
     * collectionBranding is non-null and otherwise stays null. Arrays are shared by reference, not
     * copied.
     */
    public CollectionInfo(@NonNull CollectionInfoWithoutBranding collection, CollectionBranding collectionBranding) {
        this.id = collection.id;
        this.title = collection.title;
        this.content_paid_types = collection.content_paid_types;
        this.purchasable = collection.purchasable;
        this.abstract_field = collection.abstract_field;
        this.poster = collection.poster;
        this.background_color = collection.background_color;
        this.images = collection.images;
        this.catalog_count = collection.catalog_count;
        if(collectionBranding != null) {
            this.branding = collectionBranding.branding;
        }
    }

    /**
     * Merges cards into content. An empty argument changes nothing, and an empty content takes the
     * given array itself. Otherwise null cards are skipped, a card matching an existing one
     * through CardlistContent's equals replaces it at the same position, and new cards are
     * appended. Example: content [A, B] and cardlist [B2, C], with B2 equal to B, gives [A, B2,
     * C].
     */
    public void addContent(CardlistContent[] cardlist) {
        if (ArrayUtils.isEmpty(cardlist)) return;
        if (ArrayUtils.isEmpty(content)) {
            content = cardlist;
            return;
        }

        final ArrayList<CardlistContent> list = new ArrayList<>();
        Collections.addAll(list, content);
        for (CardlistContent cardlistElem : cardlist) {
            if (cardlistElem != null) {
                final int index = list.indexOf(cardlistElem);
                if (index == -1) {
                    list.add(cardlistElem);
                } else {
                    list.set(index, cardlistElem);
                }
            }
        }
        // A fresh array is built, so anything still holding the old content array keeps the old
        // items.
        content = list.toArray(new CardlistContent[list.size()]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CollectionInfo that = (CollectionInfo) o;

        // Both id and sort must match, and two null sorts count as equal. hashCode below mixes the
        // same two fields, which keeps the pair consistent.
        return id == that.id &&
                !(sort != null ? !sort.equals(that.sort) : that.sort != null);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (sort != null ? sort.hashCode() : 0);
        return result;
    }

    public Branding getBranding() {
        // Returns the first non-null branding entry, as chosen by ArrayUtils.getFirstNotNull.
        return ArrayUtils.getFirstNotNull(branding);
    }

    /**
     * Only the first image is considered; a null first image or an empty path gives null rather
     * than falling back to a later image.
     */
    public String getImage() {
        if (ArrayUtils.notEmpty(images) && (images[0] != null) && !TextUtils.isEmpty(images[0].path)) {
            return images[0].path;
        }
        return null;
    }

    public String getPoster() {
        if (this.poster != null && !TextUtils.isEmpty(this.poster.path)) {
            return this.poster.path;
        }
        return null;
    }

    /**
     * Appends the suffix only when a poster path exists, and otherwise returns null.
     */
    public String getPoster(String extend) {
        String poster = getPoster();
        return (poster == null) ? poster : (poster + extend);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public ItemType getType() {
        return ItemType.COLLECTION;
    }

    /**
     * True when at least one loaded card is marked drmOnly.
     */
    public boolean isContentHaveDrmOnly() {
        return ArrayUtils.any(content, (v) -> v.drmOnly);
    }

    private static final String CONTENT_PAID_TYPES = "content_paid_types";
    private static final String RESTRICT = "restrict";
    private static final String ID = "id";
    private static final String PURCHASABLE = "purchasable";
    private static final String ABSTRACT = "abstract";
    private static final String TITLE = "title";
    private static final String POSTER = "poster";
    private static final String IMAGES = "images";
    private static final String SORT = "sort";
    private static final String BRANDING = "branding";
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String CATALOG_COUNT = "catalog_count";
}
