/*
 * Stems, branches and the sixty cycle as the chart grid reads them: ten gods, growth stages, hidden
 * stems, sounds and void branches, handed on to tyme4j's sixtycycle tables.
 */
package ganzhi

import com.tyme.sixtycycle.EarthBranch
import com.tyme.sixtycycle.HeavenStem
import com.tyme.sixtycycle.SixtyCycle

class Stem(private val stem: HeavenStem) {
    val index: Int get() = stem.index
    val name: String get() = stem.name

    /** The ten god that other is to this stem (as day master). */
    fun tenGodOf(other: Stem) = stem.getTenStar(other.stem)

    /** This stem's growth stage in branch. */
    fun growthIn(branch: Branch) = stem.getTerrain(branch.branch)

    companion object {
        fun fromIndex(index: Int) = Stem(HeavenStem.fromIndex(index))
    }
}

class Branch(val branch: EarthBranch) {
    val index: Int get() = branch.index
    val name: String get() = branch.name
    val hiddenStems: List<HiddenStem> get() = branch.hideHeavenStems.map { HiddenStem(Stem(it.heavenStem)) }

    companion object {
        fun fromIndex(index: Int) = Branch(EarthBranch.fromIndex(index))
    }
}

class HiddenStem(val stem: Stem)

class Cycle(private val cycle: SixtyCycle) {
    val stem: Stem get() = Stem(cycle.heavenStem)
    val branch: Branch get() = Branch(cycle.earthBranch)
    val sound get() = cycle.sound
    val voidBranches: List<Branch> get() = cycle.extraEarthBranches.map { Branch(it) }

    companion object {
        val NAMES: List<String> = List(60) { SixtyCycle.fromIndex(it).name }
        fun fromName(name: String) = Cycle(SixtyCycle.fromName(name))
    }
}
