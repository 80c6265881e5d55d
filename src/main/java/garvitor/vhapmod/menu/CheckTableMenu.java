/*
 * A server-driven shop menu in which each of 25 display slots stands for one Archipelago location
 * check, paged in groups of 25 called spheres. The constructor adds three synced integer slots,
 * the 5×5 shop grid and the player's inventory, then refreshShop fills the grid.
 * updateSphereCounts derives how many spheres exist and are unlocked, and createDisplayStack
 * builds each slot's item from scouted reward data. A server-side click on a shop slot runs
 * buySlot, which charges or pays Archipela-bits, records the purchase in APProgressData, sends the
 * check and refreshes the grid so the bought slot shows empty.
 */
package garvitor.vhapmod.menu;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import garvitor.vhapmod.APProgressData;
import garvitor.vhapmod.APWebSocketClient;
import garvitor.vhapmod.ModSounds;
import garvitor.vhapmod.VHDataReader;
import garvitor.vhapmod.VaultHuntersAPMod;
import garvitor.vhapmod.VaultHuntersManager;
import garvitor.vhapmod.item.ModItems;

public class CheckTableMenu extends AbstractContainerMenu {

    public static final int SHOP_SIZE = 25;
    /**
     * A check at global index g uses location id CHECK_BASE_ID + g, so index 0 is 44000 and index
     * 54 is 44054.
     */
    public static final int CHECK_BASE_ID = 44_000;

    private final Inventory playerInventory;
    /**
     * Holds only display copies; refreshShop rebuilds every slot and DisplaySlot refuses player
     * items.
     */
    private final SimpleContainer shopInventory = new SimpleContainer(SHOP_SIZE);
    /**
     * Zero-based page index, clamped to unlockedSphereCount - 1 by setSelectedSphere and
     * refreshShop.
     */
    private int selectedSphere = 0;
    private int unlockedSphereCount = 1;
    private int totalSphereCount = 1;

    /**
     * Each of these three DataSlots reads and writes one field, so the server's value is copied
     * into the client-side menu and the getters below return it there.
     */
    private final DataSlot selectedSphereData = new DataSlot() {
        @Override
        public int m_6501_() {
            return CheckTableMenu.this.selectedSphere;
        }

        @Override
        public void m_6422_(int value) {
            CheckTableMenu.this.selectedSphere = value;
        }
    };

    private final DataSlot unlockedSphereData = new DataSlot() {
        @Override
        public int m_6501_() {
            return CheckTableMenu.this.unlockedSphereCount;
        }

        @Override
        public void m_6422_(int value) {
            CheckTableMenu.this.unlockedSphereCount = value;
        }
    };

    private final DataSlot totalSphereData = new DataSlot() {
        @Override
        public int m_6501_() {
            return CheckTableMenu.this.totalSphereCount;
        }

        @Override
        public void m_6422_(int value) {
            CheckTableMenu.this.totalSphereCount = value;
        }
    };

    public CheckTableMenu(int containerId, Inventory playerInventory) {
        super(ModMenus.CHECK_TABLE.get(), containerId);
        this.playerInventory = playerInventory;

        this.m_38895_(selectedSphereData);
        this.m_38895_(unlockedSphereData);
        this.m_38895_(totalSphereData);

        // Shop slots take menu indices 0-24, which is why the click override compares slotId to
        // SHOP_SIZE; row r, column c is container slot r*5+c at x=8+c*18, y=18+r*18.
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                this.m_38897_(new DisplaySlot(shopInventory, row * 5 + col, 8 + col * 18, 18 + row * 18));
            }
        }

        int inventoryTop = 128;
        // Inventory slots 9-35 become menu slots 25-51; the hotbar (inventory slots 0-8) follows
        // as menu slots 52-60, 58 pixels below the inventory top.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, inventoryTop + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, inventoryTop + 58));
        }

        // Filling the grid here also computes the sphere counts before anything is synced.
        this.refreshShop();
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // Every click on a shop slot is consumed and never reaches the default handling, so
        // display items cannot be taken; only the server-side copy buys, while the client simply
        // returns.
        if (slotId >= 0 && slotId < SHOP_SIZE) {
            if (player instanceof ServerPlayer serverPlayer) {
                this.buySlot(serverPlayer, slotId);
            }
            return;
        }

        super.m_150399_(slotId, dragType, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns the empty stack, so a shift-click transfer moves nothing in this menu.
        return ItemStack.f_41583_;
    }

    /**
     * Recomputes counts first so the clamp uses the player's current level; with 3 unlocked
     * spheres a request of 7 becomes 2 and -1 becomes 0. It then rebuilds the grid and pushes the
     * new state out.
     */
    public void setSelectedSphere(int selectedSphere) {
        this.updateSphereCounts();
        int maxSphere = Math.max(0, this.getUnlockedSphereCount() - 1);
        this.selectedSphere = Math.max(0, Math.min(selectedSphere, maxSphere));
        this.refreshShop();
        this.m_38946_();
    }

    public int getSelectedSphere() {
        return this.selectedSphere;
    }

    public int getUnlockedSphereCount() {
        return this.unlockedSphereCount;
    }

    public int getTotalSphereCount() {
        return this.totalSphereCount;
    }

    /**
     * Level 12 gives (11/5)+1 = 3 unlocked spheres; 100 checks give ceil(100/25) = 4 in total, so
     * 3 stays, while level 30 would give 6, cut to 4.
     */
    private void updateSphereCounts() {
        int level = 1;
        // Off the server the level stays 1, which unlocks exactly one sphere.
        if (this.playerInventory.f_35978_ instanceof ServerPlayer serverPlayer) {
            level = Math.max(1, VHDataReader.getPlayerLevel(serverPlayer));
        }

        // One sphere unlocks every 5 player levels
        this.unlockedSphereCount = Math.max(1, ((level - 1) / 5) + 1);

        VaultHuntersManager manager = VaultHuntersAPMod.getManager();
        // Without a manager the count falls back to 100 checks, the same fallback
        // createDisplayStack and buySlot use.
        int totalChecks = manager != null ? manager.getTotalChestChecks() : 100;
        this.totalSphereCount = Math.max(1, (int) Math.ceil(totalChecks / (double) SHOP_SIZE));
        this.unlockedSphereCount = Math.min(this.unlockedSphereCount, this.totalSphereCount);
    }

    public void refreshShop() {
        this.updateSphereCounts();
        // Pulls an earlier selection back into range if the unlocked count has dropped.
        if (this.selectedSphere >= this.unlockedSphereCount) {
            this.selectedSphere = Math.max(0, this.unlockedSphereCount - 1);
        }

        for (int slot = 0; slot < SHOP_SIZE; slot++) {
            this.shopInventory.m_6836_(slot, this.createDisplayStack(slot));
        }
    }

    /**
     * Slot s of sphere p is global index p*25+s; indices at or past the check total and checks
     * already bought show an empty slot, e.g. with 60 checks, slot 10 of sphere 2 is index 60 and
     * stays empty.
     */
    private ItemStack createDisplayStack(int slot) {
        int globalIndex = this.selectedSphere * SHOP_SIZE + slot;
        VaultHuntersManager manager = VaultHuntersAPMod.getManager();
        int totalChecks = manager != null ? manager.getTotalChestChecks() : 100;
        if (globalIndex >= totalChecks) {
            return ItemStack.f_41583_;
        }

        long locationId = CHECK_BASE_ID + globalIndex;
        // Purchases come from the server's saved progress; with no server this test is skipped.
        if (this.playerInventory.f_35978_.m_20194_() != null
            && APProgressData.get(this.playerInventory.f_35978_.m_20194_()).isCheckTablePurchased(locationId)) {
            return ItemStack.f_41583_;
        }

        // A location with no cached reward name is scouted on each refresh; the values below read
        // whatever the client has cached after that request, defaulting to null, 0 and false when
        // there is no client.
        APWebSocketClient client = VaultHuntersAPMod.getAPClient();
        if (client != null
            && client.getScoutedRewardName(locationId) == null
            && this.playerInventory.f_35978_ instanceof ServerPlayer serverPlayer) {
            client.scoutLocation(serverPlayer, locationId);
        }

        String rewardName = client != null ? client.getScoutedRewardName(locationId) : null;
        int flags = client != null ? client.getScoutedRewardFlags(locationId) : 0;
        String receiverName = client != null ? client.getScoutedRewardReceiverName(locationId) : null;
        boolean localReward = client != null && client.isScoutedRewardLocal(locationId);
        // The shown price comes from getBitAmount on the same cached flags that buySlot later
        // reads to charge.
        int bits = getBitAmount(flags);
        return ModItems.getShopCheckItemStack(locationId, rewardName, bits, isTrap(flags), flags, receiverName, localReward);
    }

    /**
     * An already-bought check only redraws; payment comes before marking, so a failed payment
     * leaves the check unbought, and marking comes before sending.
     */
    private void buySlot(ServerPlayer player, int slot) {
        int globalIndex = this.selectedSphere * SHOP_SIZE + slot;
        VaultHuntersManager manager = VaultHuntersAPMod.getManager();
        int totalChecks = manager != null ? manager.getTotalChestChecks() : 100;
        if (globalIndex >= totalChecks) {
            return;
        }

        long locationId = CHECK_BASE_ID + globalIndex;
        APProgressData progressData = APProgressData.get(player.m_20194_());
        if (progressData.isCheckTablePurchased(locationId)) {
            this.refreshShop();
            return;
        }

        APWebSocketClient client = VaultHuntersAPMod.getAPClient();
        // With no client the flags are 0, so the price is the base 10 bits.
        int flags = client != null ? client.getScoutedRewardFlags(locationId) : 0;
        int amount = getBitAmount(flags);
        // Traps pay the player instead of costing bits
        if (isTrap(flags)) {
            addBits(player, amount);
        } else if (!removeBits(player, amount)) {
            // On a shortfall the player is told the price and nothing is charged or marked.
            player.m_6352_(
                new TextComponent("Need " + amount + " Archipela-bits").m_130940_(ChatFormatting.RED),
                player.m_142081_()
            );
            return;
        }
        // Marked purchased even when offline, so the check can't be bought twice; the client sends
        // it once connected.
        progressData.markCheckTablePurchased(locationId);

        // When not connected only a warning is shown; the check is not sent from here.
        if (client != null && client.isConnected()) {
            client.sendLocationCheck(locationId);
        } else {
            player.m_6352_(
                new TextComponent("Check Table slot bought, but AP is not connected").m_130940_(ChatFormatting.YELLOW),
                player.m_142081_()
            );
        }

        player.f_19853_.m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            SoundEvents.f_12275_,
            SoundSource.PLAYERS,
            0.6F,
            1.4F
        );
        // The refresh turns the bought slot empty, since createDisplayStack now finds it
        // purchased.
        this.refreshShop();
        this.m_38946_();
    }

    /**
     * Bit 0b100 marks a trap, for which buySlot pays instead of charging.
     */
    private static boolean isTrap(int flags) {
        return (flags & 0b100) != 0;
    }

    /**
     * The trap bit is tested first, then 0b001, then 0b010, so flags 0b101 give 16, 0b011 give 25,
     * 0b010 give 16 and 0 gives 10.
     */
    private static int getBitAmount(int flags) {
        if ((flags & 0b100) != 0) {
            return 16;
        }

        if ((flags & 0b001) != 0) {
            return 25;
        }

        if ((flags & 0b010) != 0) {
            return 16;
        }

        return 10;
    }

    /**
     * The first pass only totals Archipela-bits until the amount is covered, so a shortfall
     * returns false with the inventory untouched; the second shrinks stacks in slot order. Stacks
     * of 6 and 8 against a cost of 10 leave the first empty and the second at 4.
     */
    private static boolean removeBits(ServerPlayer player, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_150930_(ModItems.ARCHIPELA_BITS.get())) {
                continue;
            }

            remaining -= stack.m_41613_();
            if (remaining <= 0) {
                break;
            }
        }

        if (remaining > 0) {
            return false;
        }

        remaining = amount;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_150930_(ModItems.ARCHIPELA_BITS.get())) {
                continue;
            }

            int removed = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(removed);
            remaining -= removed;
            if (remaining <= 0) {
                break;
            }
        }

        // Flags the inventory as changed after stacks were shrunk in place.
        player.m_150109_().m_6596_();
        return true;
    }

    /**
     * If the inventory cannot take the stack it is dropped for the player instead; the gain sound
     * plays either way.
     */
    private static void addBits(ServerPlayer player, int amount) {
        ItemStack stack = ModItems.getBitsStack(amount);
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
        ModSounds.playArchipelaBitsGain(player);
    }

    /**
     * Refuses both taking and placing items, so shop slots act purely as a display.
     */
    private static class DisplaySlot extends Slot {
        public DisplaySlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
