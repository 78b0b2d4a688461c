// Stand-in for NeoForge's ConfigurationScreen: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.ScrollableLayout;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.jspecify.annotations.Nullable;

/** The generic config screen: each config file the mod registered, with every value it holds; Done returns. */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final @Nullable Screen parent;

    public ConfigurationScreen(ModContainer mod, @Nullable Screen parent) {
        super(Component.literal(mod.getModInfo().getDisplayName() + " Configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Every value is shown only as read-only text. NeoForge's screen instead gives each value
        // an editing widget and groups the values by config type.
        HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
        layout.addTitleHeader(title, font);
        LinearLayout list = LinearLayout.vertical().spacing(2);
        for (ModConfig config : mod.getConfigs()) {
            list.addChild(line(config.getFileName()));
            ModConfigSpec spec = config.getSpec();
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                list.addChild(line(String.join(".", value.getPath()) + " = "
                        + (spec.isLoaded() ? value.get() : "(not loaded)")));
            }
        }
        ScrollableLayout scrollable = new ScrollableLayout(minecraft, list, layout.getContentHeight());
        layout.addToContents(scrollable);
        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, button -> onClose()).width(200).build());
        layout.arrangeElements();
        layout.visitWidgets(this::addRenderableWidget);
    }

    /** Long values wrap to the screen width. */
    private MultiLineTextWidget line(String text) {
        return new MultiLineTextWidget(Component.literal(text), font).setMaxWidth(width - 40);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
