/*
 * Builds a two-pane in-game browser over the live feature registry, with a button list on the left
 * and the selected feature's page on the right, inside a header-and-footer frame. Each call to
 * init takes a snapshot of the registered features, picks a default selection if none is set, and
 * builds both panes from that snapshot. Clicking a list button stores the new choice and rebuilds
 * the screen, which runs init again. Only the selected field carries over between builds, so every
 * page shows the feature's state as it was when the screen was last built.
 */
package dev.obtalia.smartutility.client.wiki;

import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.ScrollableLayout;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.layouts.SpacerElement;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * Interactive in-game wiki.
 *
 * <p>Browses the live feature registry: a list of features on the left and the selected feature's page
 * on the right, built from vanilla layout primitives and coloured with {@link TextUtil}'s palette.
 */
public final class WikiScreen extends Screen {

    /**
     * Sets the width of each list button and is also subtracted from the screen width when the
     * page width is worked out.
     */
    private static final int LIST_WIDTH = 130;
    /**
     * Sets the height of each single-line text widget and the floor for the pane height.
     */
    private static final int LINE_HEIGHT = 9;

    /**
     * Survives rebuildWidgets, so the chosen page stays shown after a click; it stays null only
     * while the registry is empty.
     */
    private @Nullable SmartUtilityFeature selected;

    public WikiScreen() {
        super(Component.translatable("smartutility.wiki.title"));
    }

    @Override
    protected void init() {
        // A fresh copy on each build, so a list built in one pass is not affected by later
        // registry changes.
        final List<SmartUtilityFeature> features = List.copyOf(SmartUtility.features().all());

        // Fills the selection only when none exists, so a rebuild keeps the user's choice; an
        // empty registry leaves it null and the page pane stays blank.
        if (this.selected == null && !features.isEmpty()) {
            this.selected = features.getFirst();
        }

        final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
        layout.addTitleHeader(this.title, this.font);

        // Slightly shorter than the content area, but never less than one line.
        final int paneHeight = Math.max(LINE_HEIGHT, layout.getContentHeight() - 8);
        // Width left after the feature list, with a minimum so the page stays readable.
        final int detailWidth = Math.max(160, this.width - LIST_WIDTH - 60);

        final LinearLayout panes = LinearLayout.horizontal().spacing(8);

        // Both panes scroll independently, so the browser behaves regardless of how much one pane holds.
        panes.addChild(scrollable(this.featureList(features), paneHeight));
        // For a 400-wide screen the page is 400 - 130 - 60 = 210 wide; for a 300-wide screen the
        // result of 110 is raised to the 160 minimum.
        panes.addChild(scrollable(this.detail(detailWidth), paneHeight));
        layout.addToContents(panes);

        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
                .width(200)
                .build());
        // Positions must be computed before the widgets are visited and registered, or they would
        // be added at their default positions.
        layout.arrangeElements();
        layout.visitWidgets(this::addRenderableWidget);
    }

    /**
     * The minimum height is set equal to the maximum, so both panes are the same height even when
     * one holds only a few lines.
     */
    private ScrollableLayout scrollable(final LinearLayout content, final int maxHeight) {
        final ScrollableLayout scrollable = new ScrollableLayout(this.minecraft, content, maxHeight);
        scrollable.setMinHeight(maxHeight);
        return scrollable;
    }

    private LinearLayout featureList(final List<SmartUtilityFeature> features) {
        final LinearLayout list = LinearLayout.vertical().spacing(2);
        for (final SmartUtilityFeature feature : features) {
            // Disabled features stay listed, just muted.
            final Component label = feature.isEnabled()
                    ? feature.displayName()
                    : feature.displayName().copy().withStyle(TextUtil.MUTED);
            // Each button's action captures its own feature, so clicking it selects that feature
            // and rebuilds both panes.
            final Button button = Button.builder(label, ignored -> this.select(feature))
                    .width(LIST_WIDTH)
                    .build();
            // The selected page is already shown, so its button is inactive.
            button.active = feature != this.selected;
            list.addChild(button);
        }
        return list;
    }

    /**
     * rebuildWidgets clears the current widgets and calls init again, which regenerates the list
     * (moving the inactive button) and the page for the new selection.
     */
    private void select(final SmartUtilityFeature feature) {
        this.selected = feature;
        this.rebuildWidgets();
    }

    private LinearLayout detail(final int paneWidth) {
        final LinearLayout page = LinearLayout.vertical().spacing(2);
        // With nothing selected the pane gets an empty layout rather than failing.
        if (this.selected == null) {
            return page;
        }

        page.addChild(this.line(paneWidth, this.selected.displayName().copy()
                .withStyle(TextUtil.ACCENT, ChatFormatting.BOLD)));
        page.addChild(this.line(paneWidth, TextUtil.entry(
                "smartutility.command.feature.info.state",
                TextUtil.enabledState(this.selected.isEnabled())
        )));
        page.addChild(SpacerElement.height(4));
        page.addChild(this.paragraph(paneWidth, this.selected.description().copy().withStyle(TextUtil.MUTED)));

        if (!this.selected.isEnabled()) {
            page.addChild(SpacerElement.height(4));
            page.addChild(this.paragraph(paneWidth,
                    Component.translatable("smartutility.wiki.disabledHint").withStyle(TextUtil.BAD)));
        }

        // Each usage key becomes one bullet line, and the Usage heading is added only if at least
        // one key exists.
        final List<String> usageKeys = this.selected.wikiUsageKeys();
        if (!usageKeys.isEmpty()) {
            page.addChild(SpacerElement.height(8));
            page.addChild(this.line(paneWidth, heading("smartutility.wiki.usage")));
            for (final String key : usageKeys) {
                page.addChild(this.paragraph(paneWidth, Component.literal("- ")
                        .withStyle(TextUtil.ACCENT)
                        .append(Component.translatable(key).withStyle(TextUtil.VALUE))));
            }
        }

        final List<Component> settings = new ArrayList<>();
        // Settings are first gathered into a list through the feature's callback, so the Settings
        // heading appears only when the feature reports at least one entry.
        this.selected.collectSettings((labelKey, value) -> settings.add(TextUtil.entry(labelKey, value)));
        if (!settings.isEmpty()) {
            page.addChild(SpacerElement.height(8));
            page.addChild(this.line(paneWidth, heading("smartutility.wiki.settings")));
            for (final Component setting : settings) {
                page.addChild(this.paragraph(paneWidth, setting));
            }
        }

        return page;
    }

    private static Component heading(final String translationKey) {
        return Component.translatable(translationKey).withStyle(TextUtil.ACCENT, ChatFormatting.BOLD);
    }

    /**
     * Fixed one-line height, used for titles and headings.
     */
    private StringWidget line(final int width, final Component text) {
        return new StringWidget(width, LINE_HEIGHT, text, this.font);
    }

    /**
     * Wraps text to the pane width, used for descriptions, hints, usage bullets and settings that
     * may run long.
     */
    private MultiLineTextWidget paragraph(final int width, final Component text) {
        return new MultiLineTextWidget(text, this.font).setMaxWidth(width);
    }

    @Override
    public void onClose() {
        // Sets the screen to none instead of returning to a parent screen, so Done drops the
        // player straight back into the game.
        this.minecraft.gui.setScreen(null);
    }
}
