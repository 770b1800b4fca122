/*
 * A downloadable content item shown in card lists and search results, which also carries how long
 * it has been watched.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.processor.Value;

public class CardlistContent extends DownloadableContent implements ISearchResultItem, CustomAfterRead {
    @Value(jsonKey = WATCH_TIME)
    public int watch_time;

    @Override
    public String getTitleText() {
        return title;
    }

    /**
     * Reports COMPILATION when isCompilation() holds, otherwise VIDEO.
     */
    @Override
    public ItemType getType() {
        return isCompilation() ? ItemType.COMPILATION : ItemType.VIDEO;
    }
    @Override
    public void afterRead() {
    }

    /**
     * Builds a fixed instance with id 15 and title "test"; all other fields keep their defaults.
     */
    public static CardlistContent mock(){
        CardlistContent cardlistContent = new CardlistContent();
        cardlistContent.id = 15;
        cardlistContent.title = "test";
        return cardlistContent;
    }


    @Override
    public int getWatchTime() {
        return watch_time;
    }

    @Override
    public void setWatchTime(int watchTime) {
        watch_time = watchTime;
    }

    private static final String WATCH_TIME = "watch_time";
}
