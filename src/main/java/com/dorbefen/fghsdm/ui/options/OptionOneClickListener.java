/*
 * Turns a scene2d click into a call to OptionPanel.selectOption for one panel, always with index
 * 1.
 */
package com.dorbefen.fghsdm.ui.options;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OptionOneClickListener extends ClickListener {
    final OptionPanel owner;

    OptionOneClickListener(OptionPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The event and the x and y click coordinates are ignored; only the fixed index matters.
        OptionPanel.selectOption(owner, 1);
    }
}
