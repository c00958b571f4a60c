package ru.pelraro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import ru.pelraro.mailapp.b;
import ru.pelraro.mailapp.k;
import ru.pelraro.mailbox.content.ActionMenu;
import ru.pelraro.mailbox.content.ActionMenuBuilder;
import ru.pelraro.mailbox.content.BarPlace;
import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.mailbox.content.PredefinedStickers;
import ru.pelraro.mailbox.content.impl.MessageReadDurationEvaluator;

/**
 * Shows what the content layer gives, on Robolectric as the Android host. Not a test: run it with
 * the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        ActionMenu.Action reply = new ActionMenu.Action("reply", 0, 0);
        ActionMenu.Action delete = new ActionMenu.Action("delete", 0, 0);
        Configuration configuration = new Configuration(Collections.singletonMap(BarPlace.MAIL_VIEW,
                new Configuration.BarActionsOrder(Arrays.asList(delete), Arrays.asList(reply), Collections.<ActionMenu.Action>emptyList())));
        ActionMenu menu = new ActionMenuBuilder(configuration, BarPlace.MAIL_VIEW)
                .add(reply, ActionMenu.VisibilityType.ALWAYS_SHOWN, () -> Unit.INSTANCE)
                .add(delete, ActionMenu.VisibilityType.IF_ROOM, () -> Unit.INSTANCE)
                .build();
        for (ActionMenu.Item item : menu.getItems()) {
            System.out.println("menu item " + item.getId() + ": " + item.getAction().getName() + " " + item.getVisibilityType());
        }

        List<k.a.s> packs = PredefinedStickers.getStickers(new b());
        System.out.println("sticker packs: " + packs.size() + ", first: " + packs.get(0).getName());

        MessageReadDurationEvaluator evaluator = new MessageReadDurationEvaluator();
        for (long ms : new long[]{1500, 3500, 9001, 45000, 130000}) {
            System.out.println("read " + ms + " ms: \"" + evaluator.evaluate(ms) + "\"");
        }
    }
}
