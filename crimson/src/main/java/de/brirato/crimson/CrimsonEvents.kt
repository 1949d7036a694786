package de.brirato.crimson

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory

object CrimsonEvents {

    /**
     * Event triggered before an entity tramples crops.
     */
    val ALLOW_TRAMPLE_CROPS: Event<TrampleCropCallback> = EventFactory.createArrayBacked(TrampleCropCallback::class.java) { listeners ->
        TrampleCropCallback { entity, pos ->
            listeners.forEach { if (!it.onTrample(entity, pos)) return@TrampleCropCallback false }
            // Reached only when every listener returned true. The first false stops the loop, so
            // later listeners never see the call. With no listeners, trampling is allowed.
            true
        }
    }

    /**
     * Event triggered before a player gains exhaustion.
     */
    val ALLOW_EXHAUSTION: Event<HungerExhaustionCallback> = EventFactory.createArrayBacked(HungerExhaustionCallback::class.java) { listeners ->
        HungerExhaustionCallback { player, exhaustion ->
            listeners.forEach { if (!it.onExhaustion(player, exhaustion)) return@HungerExhaustionCallback false }
            // Any single listener returning false vetoes the exhaustion. With no listeners it is
            // allowed.
            true
        }
    }

    /**
     * Event triggered before a player regenerates health.
     */
    val ALLOW_NATURAL_REGENERATION: Event<HealCallback> = EventFactory.createArrayBacked(HealCallback::class.java) { listeners ->
        HealCallback { player, amount ->
            listeners.forEach { if (!it.onHeal(player, amount)) return@HealCallback false }
            // Any single listener returning false vetoes the regeneration. With no listeners it is
            // allowed.
            true
        }
    }

    /**
     * Event triggered before a player places a block.
     */
    val ALLOW_BLOCK_PLACE: Event<BlockPlaceCallback> = EventFactory.createArrayBacked(BlockPlaceCallback::class.java) { listeners ->
        BlockPlaceCallback { player, pos ->
            listeners.forEach { if (!it.onPlace(player, pos)) return@BlockPlaceCallback false }
            // Any single listener returning false vetoes the placement. With no listeners it is
            // allowed.
            true
        }
    }

    /**
     * Event used to determine if a player join announcement should be blocked.
     */
    val BLOCK_PLAYER_JOIN_MESSAGE: Event<PlayerJoinMessageSuppressCallback> = EventFactory.createArrayBacked(PlayerJoinMessageSuppressCallback::class.java) { listeners ->
        PlayerJoinMessageSuppressCallback { player ->
            listeners.forEach { if (it.onJoin(player)) return@PlayerJoinMessageSuppressCallback true }
            // Reversed polarity from the ALLOW_* events: the first listener returning true
            // suppresses the message, and later listeners are not called. The message is shown
            // only when every listener returns false, including when none are registered.
            false
        }
    }

    /**
     * Event used to determine if a player disconnect announcement should be blocked.
     */
    val BLOCK_PLAYER_DISCONNECT_MESSAGE: Event<PlayerDisconnectMessageSuppressCallback> = EventFactory.createArrayBacked(PlayerDisconnectMessageSuppressCallback::class.java) { listeners ->
        PlayerDisconnectMessageSuppressCallback { player ->
            listeners.forEach { if (it.onDisconnect(player)) return@PlayerDisconnectMessageSuppressCallback true }
            // Same rule as the join message: any listener returning true suppresses the
            // announcement, and with no listeners it is kept.
            false
        }
    }

    /**
     * Event triggered to allow modifying server properties during loading.
     */
    val OVERRIDE_SERVER_PROPERTIES: Event<ServerPropertiesLoadCallback> = EventFactory.createArrayBacked(ServerPropertiesLoadCallback::class.java) { listeners ->
        ServerPropertiesLoadCallback { properties ->
            listeners.forEach { it.onLoad(properties) }
        }
    }

    /**
     * Event triggered before a player attacks.
     */
    val ALLOW_ATTACK: Event<PlayerAttackCallback> = EventFactory.createArrayBacked(PlayerAttackCallback::class.java) { listeners ->
        PlayerAttackCallback { player ->
            listeners.forEach { if (!it.onAttack(player)) return@PlayerAttackCallback false }
            // Any single listener returning false vetoes the attack. With no listeners it is
            // allowed.
            true
        }
    }

    /**
     * Event used to modify damage dealt to entities.
     */
    val MODIFY_DAMAGE: Event<ModifyDamageCallback> = EventFactory.createArrayBacked(ModifyDamageCallback::class.java) { listeners ->
        ModifyDamageCallback { entity, amount, level, source ->
            var targetAmount = amount
            // Each listener receives the amount returned by the listener before it, so
            // registration order matters. With listeners that halve and then add 2, a damage of 10
            // becomes 5 and then 7. With no listeners the original amount is returned unchanged.
            listeners.forEach { targetAmount = it.onDamage(entity, targetAmount, level, source) }
            targetAmount
        }
    }

    /**
     * Event triggered when a player picks up an item.
     */
    val PLAYER_PICKUP_ITEM: Event<PlayerPickupItemCallback> = EventFactory.createArrayBacked(PlayerPickupItemCallback::class.java) { listeners ->
        PlayerPickupItemCallback { player, itemEntity -> listeners.forEach { it.onPickup(player, itemEntity) } }
    }

    /**
     * Event triggered when a player clicks a slot inside an inventory.
     */
    val INVENTORY_CLICK: Event<InventoryClickCallback> = EventFactory.createArrayBacked(InventoryClickCallback::class.java) { listeners ->
        InventoryClickCallback { player, slotIndex, buttonNum -> listeners.forEach { it.onClick(player, slotIndex, buttonNum) } }
    }

    /**
     * Event triggered when a player drops an item.
     */
    val PLAYER_DROP_ITEM: Event<PlayerDropItemCallback> = EventFactory.createArrayBacked(PlayerDropItemCallback::class.java) { listeners ->
        PlayerDropItemCallback { player, itemStack -> listeners.forEach { it.onDrop(player, itemStack) } }
    }

    /**
     * Event triggered when a player performs a slot action in creative mode.
     */
    val CREATIVE_SLOT_ACTION: Event<CreativeSlotActionCallback> = EventFactory.createArrayBacked(CreativeSlotActionCallback::class.java) { listeners ->
        CreativeSlotActionCallback { player, packet -> listeners.forEach { it.onAction(player, packet) } }
    }

    /**
     * Event triggered before a player uses a mace to smash an entity.
     */
    val ALLOW_MACE_SMASH: Event<AllowMaceSmashCallback> = EventFactory.createArrayBacked(AllowMaceSmashCallback::class.java) { listeners ->
        AllowMaceSmashCallback { player, target ->
            listeners.forEach { if (!it.onSmash(player, target)) return@AllowMaceSmashCallback false }
            // Any single listener returning false vetoes the smash. With no listeners it is
            // allowed.
            true
        }
    }

    /**
     * Event triggered before a player uses a spear lunge.
     */
    val ALLOW_SPEAR_LUNGE: Event<AllowSpearLungeCallback> = EventFactory.createArrayBacked(AllowSpearLungeCallback::class.java) { listeners ->
        AllowSpearLungeCallback { player ->
            listeners.forEach { if (!it.onLunge(player)) return@AllowSpearLungeCallback false }
            // Any single listener returning false vetoes the lunge. With no listeners it is
            // allowed.
            true
        }
    }
}
