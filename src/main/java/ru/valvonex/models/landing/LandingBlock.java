/*
 * Models one block of a landing: its id, hru, type, texts, images and an array of widgets, each
 * filled from the JSON key named in its @Value annotation. The single-result finders pass a
 * predicate to ArrayUtils.find that skips null widgets and matches by hru, by type, by type and
 * action, or by type and ui type. getWidgetsByType instead collects every widget of a type, in
 * array order.
 */
package ru.valvonex.models.landing;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Action;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.StringUtils;

public class LandingBlock extends BaseValue {

    private static final String ID = "id";
    private static final String HRU = "hru";
    private static final String BLOCK_TYPE = "block_type";
    private static final String WITH_SUBSCRIPTION = "with_subscription";
    private static final String WITHOUT_SUBSCRIPTION = "without_subscription";
    private static final String DISCLAIMER = "disclaimer";
    private static final String SUBTITLE = "subtitle";
    private static final String ICON_NAME = "additional_icon_design_system";
    private static final String ADDITIONAL_ICON_IMAGE = "additional_icon_image";
    private static final String BACKGROUND_IMAGE = "background_image";
    private static final String BACKGROUND_IMAGE_NARROW = "background_image_narrow";
    private static final String MAIN_ICON_IMAGE = "main_icon_image";
    private static final String TITLE = "title";
    private static final String WIDGETS = "widgets";
    private static final String MAIN_TEXT = "main_text";
    private static final String GROOT_IDENTIFIER = "groot_identifier";

    @Value(jsonKey = ID)
    public int id;

    @Value(jsonKey = HRU)
    public String hru;

    @Value(jsonKey = SUBTITLE)
    public String subtitle;

    @Value(jsonKey = GROOT_IDENTIFIER)
    public String grootIdentifier;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = ADDITIONAL_ICON_IMAGE)
    public LandingImage additionalIconImage;
    @Value(jsonKey = BLOCK_TYPE)
    public BlockType blockType;
    @Value(jsonKey = DISCLAIMER)
    public String disclaimer;
    @Value(jsonKey = WIDGETS)
    public LandingWidget[] widgets;
    @Value(jsonKey = WITH_SUBSCRIPTION)
    public String withSubscription;
    @Value(jsonKey = WITHOUT_SUBSCRIPTION)
    public String withoutSubscription;
    @Value(jsonKey = MAIN_TEXT)
    public String mainText;
    /**
     * This field is filled from the additional_icon_design_system key, not from a key named after
     * the field.
     */
    @Value(jsonKey = ICON_NAME)
    public String iconName;
    @Value(jsonKey = BACKGROUND_IMAGE)
    public LandingImage backgroundImage;
    @Value(jsonKey = MAIN_ICON_IMAGE)
    public LandingImage mainIconImage;
    @Value(jsonKey = BACKGROUND_IMAGE_NARROW)
    public LandingImage backgroundImageNarrow;


    public LandingWidget getWidgetByHru(String hru) {
        // Both the widget's hru and the argument must be non-blank, so passing a blank or null hru
        // finds nothing and never selects a widget whose hru is also empty.
        return ArrayUtils.find(widgets, widget -> widget != null && StringUtils.nonBlank(widget.hru) && StringUtils.nonBlank(hru) && widget.hru.equals(hru));
    }

    public LandingWidget getWidgetByType(WidgetType widgetType) {
        return ArrayUtils.find(widgets, widget -> widget != null && widget.type == widgetType);
    }

    public LandingWidget getWidgetByTypeAndAction(WidgetType widgetType, Action action) {
        // Action is compared with ==, so a widget matches only when its action is the very value
        // passed in; a null action matches widgets whose action is null.
        return ArrayUtils.find(widgets, widget -> widget != null && widget.type == widgetType && widget.action == action);
    }

    public LandingWidget getWidgetByTypeAndUiType(WidgetType widgetType, String uiType) {
        // The type must be equal, and as with hru a blank uiType on either side rules the widget
        // out, so a blank argument never finds a widget.
        return ArrayUtils.find(widgets, widget -> widget != null && widget.type == widgetType && StringUtils.nonBlank(widget.uiType) && StringUtils.nonBlank(uiType) && widget.uiType.equals(uiType));
    }

    public List<LandingWidget> getWidgetsByType(WidgetType widgetType) {
        ArrayList<LandingWidget> result = new ArrayList<>();

        if (widgets != null) {
            for (LandingWidget w : widgets) {
                if ((w != null) && (w.type == widgetType)) {
                    result.add(w);
                }
            }
        }
        // An empty result becomes null, so callers get null rather than an empty list when no
        // widget has this type; a null widgets array gives null as well.
        return result.isEmpty() ? null : result;
    }

}
