/*
 * Holds the page elements mapped from the "page_elements" key and reads element text by
 * ElementType. getTextByType looks up an element of the given type and returns its text, or null
 * when none is found; the two getters apply it to the general button label and the general status.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class General extends BaseValue {

    private static final String PAGE_ELEMENTS = "page_elements";

    @Value(jsonKey = PAGE_ELEMENTS)
    public PageElement[] pageElements;

    public static String getTextByType(final PageElement[] elements, final ElementType type) {
        // Types are compared with == because each enum constant is a single instance.
        final PageElement element = ArrayUtils.find(elements, pageElement -> pageElement.element_type == type);
        return element != null ? element.text : null;
    }

    public String getGeneralButtonLabel() {
        return getTextByType(pageElements, ElementType.GENERAL_BUTTON_LABEL);
    }

    public String getGeneralStatus() {
        return getTextByType(pageElements, ElementType.GENERAL_STATUS);
    }

}
