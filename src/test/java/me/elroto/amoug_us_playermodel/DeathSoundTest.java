/*
 * Checks when the mod's death sound plays by counting the entries that the client's sound manager
 * adds to its played list around each action. The tests cover the settings button, each path by
 * which another player's death reaches the client, the five-tick wait per player, fading with
 * distance and the local player's own death. Every test starts from GameTest's fresh world with an
 * empty played list.
 */
package me.elroto.amoug_us_playermodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import me.elroto.amoug_us_playermodel.config.ConfigScreen;

import net.minecraft.class_1109;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2716;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

class DeathSoundTest extends GameTest {
    private static final Consumer<class_742> DEATH = player -> player.method_6078(new class_1282());

    private List<class_1109> played() {
        return client.method_1483().played;
    }

    /**
     * Counts only the growth of the list, so sounds from earlier steps in the same test do not
     * count. With 3 entries before the hook and 4 after, the count is 1.
     */
    private void assertSounds(int expected, class_742 player, Consumer<class_742> hook) {
        int before = played().size();
        hook.accept(player);
        assertEquals(expected, played().size() - before);
    }

    /** Another player 8 blocks away; a dead one has had its health set to zero over 5 ticks ago. */
    private class_742 player(boolean dead) {
        class_742 player = world.add(new class_742(0.0D, 64.0D, 8.0D));
        if (dead) {
            player.method_6033(0.0F);
            // Setting health to zero already plays a sound here, before assertSounds takes its
            // starting size. Moving the clock 5 ticks lets the hook under test play again, since a
            // 4-tick gap is still too short.
            world.time += 5;
        }
        return player;
    }

    @Test
    void testButtonPlaysTheSoundAtFullVolumeOnlyInAWorld() {
        client.method_1507(new ConfigScreen(null));
        class_4185 button = widget("Test Death Sound");
        button.method_25306();
        // Pressing the button plays the sound at volume 1 and pitch 1, with no distance fade.
        assertEquals(List.of(class_1109.method_4757(AmougUsPlayerModelClient.DEATH_SOUND, 1.0F, 1.0F)), played());
        assertEquals("amoug_us_playermodel:stationary_kill", played().get(0).sound().id().toString());
        // Without a world the button plays nothing, so the list stays at the one entry from the
        // first press.
        client.field_1687 = null;
        button.method_25306();
        assertEquals(1, played().size());
    }

    @Test
    void eachHookPlaysTheSoundForAnotherPlayersDeath() {
        class_742 player = player(false);
        assertSounds(1, player, target -> target.method_6033(0.0F));
        world.time += 5;
        // Five ticks later the wait is over, yet setting zero health again is silent: only the
        // change to zero counts.
        assertSounds(0, player, target -> target.method_6033(0.0F));
        assertSounds(1, player(false), DEATH);
        // method_5711 with byte 3 plays only for a player whose health is already zero, and byte 2
        // never plays.
        assertSounds(1, player(true), target -> target.method_5711((byte) 3));
        assertSounds(0, player(false), target -> target.method_5711((byte) 3));
        assertSounds(0, player(true), target -> target.method_5711((byte) 2));
        assertSounds(1, player(true), class_742::method_6108);
        assertSounds(0, player(false), class_742::method_6108);
        // Removal with field_26998 plays the sound; removal with field_26999 does not.
        assertSounds(1, player(false), target -> world.method_2945(target.method_5628(), class_1297.class_5529.field_26998));
        assertSounds(0, player(false), target -> world.method_2945(target.method_5628(), class_1297.class_5529.field_26999));
        // The packet reaches the handler on the network thread, which hands it to the main thread.
        class_742 destroyed = player(false);
        class_2716 packet = new class_2716(destroyed.method_5628());
        // join waits for the handler to finish, yet nothing has played at that point. The sound
        // only comes when the next client tick runs the queued work, and after that the entity is
        // gone from the world.
        assertSounds(0, destroyed, target -> CompletableFuture.runAsync(() -> new class_634().method_11095(packet)).join());
        assertSounds(1, destroyed, target -> client.tick());
        assertNull(world.method_8469(destroyed.method_5628()));
    }

    @Test
    void soundFadesWithDistanceAndWaitsFiveTicksPerPlayer() {
        // At 16 blocks the volume is 0.5; at 32 blocks no sound is played at all.
        class_742 player = world.add(new class_742(0.0D, 64.0D, 16.0D));
        assertSounds(1, player, DEATH);
        assertEquals(0.5F, played().get(0).volume(), 1.0E-6F);
        // Four ticks later the same player is still silent, but a different player plays at once,
        // so the wait is kept per player. At 9 ticks the first player plays again.
        world.time += 4;
        assertSounds(0, player, DEATH);
        assertSounds(1, player(false), DEATH);
        world.time += 5;
        assertSounds(1, player, DEATH);
        assertSounds(0, world.add(new class_742(0.0D, 64.0D, 32.0D)), DEATH);
    }

    @Test
    void ownDeathPlaysTheSoundWhenTheDeathScreenOpens() {
        // None of the other player hooks fire for the local player. Only method_6078 plays, and it
        // opens a class_418 screen and plays at volume 1.
        assertSounds(0, client.field_1724, self -> {
            self.method_6033(0.0F);
            self.method_5711((byte) 3);
            self.method_6108();
        });
        assertSounds(1, client.field_1724, DEATH);
        assertInstanceOf(class_418.class, client.field_1755);
        assertEquals(1.0F, played().get(0).volume());
    }
}
