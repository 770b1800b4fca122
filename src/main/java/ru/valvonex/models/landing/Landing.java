/*
 * Models a landing page as a title, identifiers, a paywall flag, a display type and an array of
 * blocks, with each field bound to a JSON key through @Value. The lookup methods search the blocks
 * array by hru or by block type and skip null entries, and getMainBlock is the type lookup for
 * MAIN.
 */
package ru.valvonex.models.landing;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.StringUtils;

public class Landing extends BaseValue {

    private static final String TITLE = "title";
    private static final String GROOT_IDENTIFIER = "groot_identifier";
    private static final String BLOCKS = "blocks";
    private static final String DISPLAY_TYPE = "display_type";

    @Value(jsonKey = TITLE)
    public String title;

    @Value(jsonKey = GROOT_IDENTIFIER)
    public String grootIdentifier;
    @Value
    public boolean paywall;
    @Value(jsonKey = DISPLAY_TYPE)
    public DisplayType displayType;
    @Value(jsonKey = BLOCKS)
    public LandingBlock[] blocks;

    public LandingBlock getBlock() {
        return ArrayUtils.first(blocks);
    }

    public LandingBlock getBlockByHru(String hru) {
        // A block with a blank hru never matches, and a null argument never matches either,
        // because equals is called on the block's own value.
        return ArrayUtils.find(blocks, block -> block != null && StringUtils.nonBlank(block.hru) && block.hru.equals(hru));
    }

    public LandingBlock getBlockByType(BlockType blockType) {
        return ArrayUtils.find(blocks, block -> block != null && block.blockType == blockType);
    }

    public List<LandingBlock> getBlocksByType(BlockType blockType) {
        ArrayList<LandingBlock> result = new ArrayList<>();
        if (blocks != null) {
            for (LandingBlock b : blocks) {
                if ((b != null) && (b.blockType == blockType)) {
                    result.add(b);
                }
            }
        }
        // When no block matches, this returns null rather than an empty list, so callers must
        // check for null; a null blocks array also gives null.
        return result.isEmpty() ? null : result;
    }

    public LandingBlock getMainBlock() {
        return getBlockByType(BlockType.MAIN);
    }


    @Override
    public boolean isEmpty() {
        return ArrayUtils.sizeOf(blocks) == 0;
    }
}
