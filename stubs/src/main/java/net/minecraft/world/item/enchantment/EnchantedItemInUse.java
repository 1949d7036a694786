// Stand-in for Minecraft: an enchanted item being used, and by whom.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record EnchantedItemInUse(ItemStack itemStack, LivingEntity owner) {}
