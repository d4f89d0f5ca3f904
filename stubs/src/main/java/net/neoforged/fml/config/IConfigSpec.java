// Stand-in for NeoForge's IConfigSpec: what the config tracker needs from a spec to load, check, correct and hand it a file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

import org.jetbrains.annotations.Nullable;

public interface IConfigSpec {
    boolean isEmpty();

    boolean isCorrect(UnmodifiableCommentedConfig config);

    /** Puts every entry in spec order with its comment; missing or invalid values become their defaults. */
    void correct(CommentedConfig config);

    /** The loaded file, or null once it is unloaded. */
    void acceptConfig(@Nullable ILoadedConfig config);

    interface ILoadedConfig {
        CommentedConfig config();

        /** Writes the file and posts ModConfigEvent.Reloading. */
        void save();
    }
}
