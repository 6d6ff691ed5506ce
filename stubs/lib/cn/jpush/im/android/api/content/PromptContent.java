// Stand-in for the JMessage IM SDK's PromptContent (not served by any registry): the text of a prompt message.
package cn.jpush.im.android.api.content;

public class PromptContent {

    public enum PromptType {
        app_rprbs
    }

    private final String promptText;

    // The stand-in has one kind of prompt only, so it keeps nothing of the type.
    public PromptContent(String promptText, PromptType promptType) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }
}
