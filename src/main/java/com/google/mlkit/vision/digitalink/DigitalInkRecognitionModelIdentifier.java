/*
 * Builds a fixed catalogue of model identifiers, each a public static constant made from a BCP 47
 * language tag, and answers lookups over that catalogue. Every constructor call parses its tag
 * into a LanguageTagParts, then registers the new instance in a tag-keyed HashMap and in language,
 * script and, when a region is present, region indices. Those static indices are the shared
 * registry state, and they are filled entirely by the constants' own initializers. Lookups are
 * exact by tag (findByLanguageTag), per subtag over the indices, or best match (fromLanguageTag),
 * which parses any tag and keeps the candidate with the highest matchScore. matchScore adds fixed
 * increments for language, script, region and private-use agreement, and returns 0 to rule a
 * candidate out.
 */
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzaqx;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzara;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzarb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzsq;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzvz;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzxt;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.digitalink.internal.zzj;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Language model identifier for Digital Ink Recognition. */
public class DigitalInkRecognitionModelIdentifier {

  /** BCP 47 tag -> identifier for all model identifiers. */
  private static final Map<String, DigitalInkRecognitionModelIdentifier> identifiersByTag =
      new HashMap<>();

  /** Language subtag -> identifiers map. */
  private static final zzxt<String, DigitalInkRecognitionModelIdentifier> byLanguageSubtag =
      zzvz.zzo();

  /** Script subtag -> identifiers map. */
  private static final zzxt<String, DigitalInkRecognitionModelIdentifier> byScriptSubtag =
      zzvz.zzo();

  /** Region subtag -> identifiers map. */
  private static final zzxt<String, DigitalInkRecognitionModelIdentifier> byRegionSubtag =
      zzvz.zzo();

  /**
   * The four index fields above are initialized before this first constant because static
   * initializers run in textual order; a constant placed above them would reach its constructor
   * while the maps are still null. AUTODRAW, EMOJI and SHAPES are the only constants built with
   * special set to true. Their tags carry an x private-use part, which LanguageTagParts keeps in
   * privateUseSubtags so that matchScore can tell them apart.
   */
  public static final DigitalInkRecognitionModelIdentifier AUTODRAW =
      new DigitalInkRecognitionModelIdentifier("zxx-Zsym-x-autodraw", true);

  /**
   * EMOJI's tag names a different script subtag from AUTODRAW and SHAPES, which share the zxx-Zsym
   * prefix and differ only after x. Only the private-use comparison in matchScore separates those
   * two.
   */
  public static final DigitalInkRecognitionModelIdentifier EMOJI =
      new DigitalInkRecognitionModelIdentifier("zxx-Zsye-x-emoji", true);

  /**
   * For a request parsed from zxx-Zsym-x-shapes, SHAPES earns the extra 0x01 for matching
   * private-use subtags. AUTODRAW, with autodraw after x, does not, so fromLanguageTag prefers
   * SHAPES whenever the other steps score equally.
   */
  public static final DigitalInkRecognitionModelIdentifier SHAPES =
      new DigitalInkRecognitionModelIdentifier("zxx-Zsym-x-shapes", true);

  /** Supported language tags (alphabetical). */
  public static final DigitalInkRecognitionModelIdentifier AA_LATN =
      new DigitalInkRecognitionModelIdentifier("aa-Latn");

  /**
   * A language-script-region tag like this one is added to the language, script and region
   * indices, so each of the three per-subtag lookups can return it. findByLanguageTag finds it
   * only with this exact string.
   */
  public static final DigitalInkRecognitionModelIdentifier ABS_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("abs-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier ACE_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("ace-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier ACT_LATN_NL =
      new DigitalInkRecognitionModelIdentifier("act-Latn-NL");

  /**
   * A bare language tag has no region, so this instance never enters the region index. Its script
   * comes from zzj.zzb applied to the language subtag rather than from the tag text. In matchScore
   * it gets the full 0x04 region bonus only against requests that also lack a region.
   */
  public static final DigitalInkRecognitionModelIdentifier AF =
      new DigitalInkRecognitionModelIdentifier("af");

  public static final DigitalInkRecognitionModelIdentifier AM =
      new DigitalInkRecognitionModelIdentifier("am");

  public static final DigitalInkRecognitionModelIdentifier ANW_LATN_NG =
      new DigitalInkRecognitionModelIdentifier("anw-Latn-NG");

  public static final DigitalInkRecognitionModelIdentifier AN_LATN_ES =
      new DigitalInkRecognitionModelIdentifier("an-Latn-ES");

  public static final DigitalInkRecognitionModelIdentifier AR =
      new DigitalInkRecognitionModelIdentifier("ar");

  public static final DigitalInkRecognitionModelIdentifier AS =
      new DigitalInkRecognitionModelIdentifier("as");

  public static final DigitalInkRecognitionModelIdentifier AZ_LATN_AZ =
      new DigitalInkRecognitionModelIdentifier("az-Latn-AZ");

  public static final DigitalInkRecognitionModelIdentifier BAH_LATN_BS =
      new DigitalInkRecognitionModelIdentifier("bah-Latn-BS");

  public static final DigitalInkRecognitionModelIdentifier BAR_LATN_AT =
      new DigitalInkRecognitionModelIdentifier("bar-Latn-AT");

  public static final DigitalInkRecognitionModelIdentifier BCQ_LATN_ET =
      new DigitalInkRecognitionModelIdentifier("bcq-Latn-ET");

  public static final DigitalInkRecognitionModelIdentifier BE =
      new DigitalInkRecognitionModelIdentifier("be");

  public static final DigitalInkRecognitionModelIdentifier BER_LATN =
      new DigitalInkRecognitionModelIdentifier("ber-Latn");

  public static final DigitalInkRecognitionModelIdentifier BEW_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("bew-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier BG =
      new DigitalInkRecognitionModelIdentifier("bg");

  public static final DigitalInkRecognitionModelIdentifier BGX_LATN_TR =
      new DigitalInkRecognitionModelIdentifier("bgx-Latn-TR");

  public static final DigitalInkRecognitionModelIdentifier BGZ_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("bgz-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier BIK_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("bik-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier BI_LATN_VU =
      new DigitalInkRecognitionModelIdentifier("bi-Latn-VU");

  public static final DigitalInkRecognitionModelIdentifier BJN_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("bjn-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier BN =
      new DigitalInkRecognitionModelIdentifier("bn");

  /**
   * BN and BN_LATN share a language subtag. A bn request with an explicit Latn script adds 0x08
   * against BN_LATN. Against BN, the script step compares Latn with whatever zzj.zzb inferred for
   * bn, and rules BN out unless that value is Latn or the request's alternate script.
   */
  public static final DigitalInkRecognitionModelIdentifier BN_LATN =
      new DigitalInkRecognitionModelIdentifier("bn-Latn");

  public static final DigitalInkRecognitionModelIdentifier BOM_LATN_NG =
      new DigitalInkRecognitionModelIdentifier("bom-Latn-NG");

  public static final DigitalInkRecognitionModelIdentifier BO_TIBT =
      new DigitalInkRecognitionModelIdentifier("bo-Tibt");

  public static final DigitalInkRecognitionModelIdentifier BRX_LATN =
      new DigitalInkRecognitionModelIdentifier("brx-Latn");

  public static final DigitalInkRecognitionModelIdentifier BS =
      new DigitalInkRecognitionModelIdentifier("bs");

  public static final DigitalInkRecognitionModelIdentifier BTO_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("bto-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier BTZ_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("btz-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier BZC_LATN_MG =
      new DigitalInkRecognitionModelIdentifier("bzc-Latn-MG");

  public static final DigitalInkRecognitionModelIdentifier CA =
      new DigitalInkRecognitionModelIdentifier("ca");

  public static final DigitalInkRecognitionModelIdentifier CEB_LATN =
      new DigitalInkRecognitionModelIdentifier("ceb-Latn");

  public static final DigitalInkRecognitionModelIdentifier CGG_LATN_UG =
      new DigitalInkRecognitionModelIdentifier("cgg-Latn-UG");

  /**
   * ch-GU names a region without a script, so the region index receives it directly. Its script,
   * as for bare languages, is whatever zzj.zzb yields for the language subtag.
   */
  public static final DigitalInkRecognitionModelIdentifier CH_GU =
      new DigitalInkRecognitionModelIdentifier("ch-GU");

  public static final DigitalInkRecognitionModelIdentifier CJK_LATN_CD =
      new DigitalInkRecognitionModelIdentifier("cjk-Latn-CD");

  public static final DigitalInkRecognitionModelIdentifier CO_LATN =
      new DigitalInkRecognitionModelIdentifier("co-Latn");

  public static final DigitalInkRecognitionModelIdentifier CPS_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("cps-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier CRS_LATN_SC =
      new DigitalInkRecognitionModelIdentifier("crs-Latn-SC");

  public static final DigitalInkRecognitionModelIdentifier CS =
      new DigitalInkRecognitionModelIdentifier("cs");

  public static final DigitalInkRecognitionModelIdentifier CY =
      new DigitalInkRecognitionModelIdentifier("cy");

  public static final DigitalInkRecognitionModelIdentifier CYO_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("cyo-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier DA =
      new DigitalInkRecognitionModelIdentifier("da");

  public static final DigitalInkRecognitionModelIdentifier DE =
      new DigitalInkRecognitionModelIdentifier("de");

  /**
   * Worked example for a request parsed from de: against DE both regions are null, which adds
   * 0x04. Against DE_AT the region step adds 0x02 when zzj.zza accepts the pair, and otherwise
   * nothing, because exactly one side has a region. So DE outranks every regional German constant
   * for that request.
   */
  public static final DigitalInkRecognitionModelIdentifier DE_AT =
      new DigitalInkRecognitionModelIdentifier("de-AT");

  public static final DigitalInkRecognitionModelIdentifier DE_BE =
      new DigitalInkRecognitionModelIdentifier("de-BE");

  public static final DigitalInkRecognitionModelIdentifier DE_CH =
      new DigitalInkRecognitionModelIdentifier("de-CH");

  public static final DigitalInkRecognitionModelIdentifier DE_DE =
      new DigitalInkRecognitionModelIdentifier("de-DE");

  public static final DigitalInkRecognitionModelIdentifier DE_LU =
      new DigitalInkRecognitionModelIdentifier("de-LU");

  public static final DigitalInkRecognitionModelIdentifier DNJ_LATN_CI =
      new DigitalInkRecognitionModelIdentifier("dnj-Latn-CI");

  public static final DigitalInkRecognitionModelIdentifier DOI_LATN =
      new DigitalInkRecognitionModelIdentifier("doi-Latn");

  public static final DigitalInkRecognitionModelIdentifier DRS_LATN_ET =
      new DigitalInkRecognitionModelIdentifier("drs-Latn-ET");

  public static final DigitalInkRecognitionModelIdentifier DRT_LATN_NL =
      new DigitalInkRecognitionModelIdentifier("drt-Latn-NL");

  public static final DigitalInkRecognitionModelIdentifier DSB_DE =
      new DigitalInkRecognitionModelIdentifier("dsb-DE");

  public static final DigitalInkRecognitionModelIdentifier EL =
      new DigitalInkRecognitionModelIdentifier("el");

  /**
   * EN through EN_ZA share the language subtag and, having no explicit script, share the same
   * inferred script. The region step alone separates them, and EN wins a region-less request
   * because two absent regions add 0x04.
   */
  public static final DigitalInkRecognitionModelIdentifier EN =
      new DigitalInkRecognitionModelIdentifier("en");

  public static final DigitalInkRecognitionModelIdentifier EN_AU =
      new DigitalInkRecognitionModelIdentifier("en-AU");

  public static final DigitalInkRecognitionModelIdentifier EN_CA =
      new DigitalInkRecognitionModelIdentifier("en-CA");

  public static final DigitalInkRecognitionModelIdentifier EN_GB =
      new DigitalInkRecognitionModelIdentifier("en-GB");

  public static final DigitalInkRecognitionModelIdentifier EN_IN =
      new DigitalInkRecognitionModelIdentifier("en-IN");

  public static final DigitalInkRecognitionModelIdentifier EN_KE =
      new DigitalInkRecognitionModelIdentifier("en-KE");

  public static final DigitalInkRecognitionModelIdentifier EN_NG =
      new DigitalInkRecognitionModelIdentifier("en-NG");

  public static final DigitalInkRecognitionModelIdentifier EN_PH =
      new DigitalInkRecognitionModelIdentifier("en-PH");

  public static final DigitalInkRecognitionModelIdentifier EN_US =
      new DigitalInkRecognitionModelIdentifier("en-US");

  public static final DigitalInkRecognitionModelIdentifier EN_ZA =
      new DigitalInkRecognitionModelIdentifier("en-ZA");

  public static final DigitalInkRecognitionModelIdentifier EO =
      new DigitalInkRecognitionModelIdentifier("eo");

  public static final DigitalInkRecognitionModelIdentifier ES =
      new DigitalInkRecognitionModelIdentifier("es");

  public static final DigitalInkRecognitionModelIdentifier ES_AR =
      new DigitalInkRecognitionModelIdentifier("es-AR");

  public static final DigitalInkRecognitionModelIdentifier ES_ES =
      new DigitalInkRecognitionModelIdentifier("es-ES");

  public static final DigitalInkRecognitionModelIdentifier ES_MX =
      new DigitalInkRecognitionModelIdentifier("es-MX");

  public static final DigitalInkRecognitionModelIdentifier ES_US =
      new DigitalInkRecognitionModelIdentifier("es-US");

  public static final DigitalInkRecognitionModelIdentifier ET =
      new DigitalInkRecognitionModelIdentifier("et");

  public static final DigitalInkRecognitionModelIdentifier ET_EE =
      new DigitalInkRecognitionModelIdentifier("et-EE");

  public static final DigitalInkRecognitionModelIdentifier EU =
      new DigitalInkRecognitionModelIdentifier("eu");

  public static final DigitalInkRecognitionModelIdentifier EU_ES =
      new DigitalInkRecognitionModelIdentifier("eu-ES");

  public static final DigitalInkRecognitionModelIdentifier EXT_LATN_ES =
      new DigitalInkRecognitionModelIdentifier("ext-Latn-ES");

  public static final DigitalInkRecognitionModelIdentifier FA =
      new DigitalInkRecognitionModelIdentifier("fa");

  public static final DigitalInkRecognitionModelIdentifier FAN_LATN_GQ =
      new DigitalInkRecognitionModelIdentifier("fan-Latn-GQ");

  public static final DigitalInkRecognitionModelIdentifier FI =
      new DigitalInkRecognitionModelIdentifier("fi");

  public static final DigitalInkRecognitionModelIdentifier FIL_LATN =
      new DigitalInkRecognitionModelIdentifier("fil-Latn");

  public static final DigitalInkRecognitionModelIdentifier FJ_FJ =
      new DigitalInkRecognitionModelIdentifier("fj-FJ");

  public static final DigitalInkRecognitionModelIdentifier FO_FO =
      new DigitalInkRecognitionModelIdentifier("fo-FO");

  public static final DigitalInkRecognitionModelIdentifier FR =
      new DigitalInkRecognitionModelIdentifier("fr");

  /**
   * The region here is a three-digit subtag. It is indexed under whatever string the parser
   * returns for it, like any letter region, and forRegionSubtag can also reach it through the
   * pairwise zzj.zza checks.
   */
  public static final DigitalInkRecognitionModelIdentifier FR_002 =
      new DigitalInkRecognitionModelIdentifier("fr-002");

  public static final DigitalInkRecognitionModelIdentifier FR_BE =
      new DigitalInkRecognitionModelIdentifier("fr-BE");

  public static final DigitalInkRecognitionModelIdentifier FR_CA =
      new DigitalInkRecognitionModelIdentifier("fr-CA");

  public static final DigitalInkRecognitionModelIdentifier FR_CH =
      new DigitalInkRecognitionModelIdentifier("fr-CH");

  public static final DigitalInkRecognitionModelIdentifier FR_FR =
      new DigitalInkRecognitionModelIdentifier("fr-FR");

  public static final DigitalInkRecognitionModelIdentifier FY =
      new DigitalInkRecognitionModelIdentifier("fy");

  public static final DigitalInkRecognitionModelIdentifier GA =
      new DigitalInkRecognitionModelIdentifier("ga");

  public static final DigitalInkRecognitionModelIdentifier GAX_LATN_ET =
      new DigitalInkRecognitionModelIdentifier("gax-Latn-ET");

  public static final DigitalInkRecognitionModelIdentifier GAY_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("gay-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier GCR_LATN_GF =
      new DigitalInkRecognitionModelIdentifier("gcr-Latn-GF");

  public static final DigitalInkRecognitionModelIdentifier GD_LATN =
      new DigitalInkRecognitionModelIdentifier("gd-Latn");

  public static final DigitalInkRecognitionModelIdentifier GD_LATN_GB =
      new DigitalInkRecognitionModelIdentifier("gd-Latn-GB");

  public static final DigitalInkRecognitionModelIdentifier GL =
      new DigitalInkRecognitionModelIdentifier("gl");

  public static final DigitalInkRecognitionModelIdentifier GL_ES =
      new DigitalInkRecognitionModelIdentifier("gl-ES");

  public static final DigitalInkRecognitionModelIdentifier GOS_LATN_NL =
      new DigitalInkRecognitionModelIdentifier("gos-Latn-NL");

  public static final DigitalInkRecognitionModelIdentifier GPE_LATN_GH =
      new DigitalInkRecognitionModelIdentifier("gpe-Latn-GH");

  public static final DigitalInkRecognitionModelIdentifier GSW_CH =
      new DigitalInkRecognitionModelIdentifier("gsw-CH");

  public static final DigitalInkRecognitionModelIdentifier GU =
      new DigitalInkRecognitionModelIdentifier("gu");

  public static final DigitalInkRecognitionModelIdentifier GU_LATN =
      new DigitalInkRecognitionModelIdentifier("gu-Latn");

  public static final DigitalInkRecognitionModelIdentifier GV =
      new DigitalInkRecognitionModelIdentifier("gv");

  public static final DigitalInkRecognitionModelIdentifier GYN_LATN =
      new DigitalInkRecognitionModelIdentifier("gyn-Latn");

  public static final DigitalInkRecognitionModelIdentifier HAQ_LATN_TZ =
      new DigitalInkRecognitionModelIdentifier("haq-Latn-TZ");

  public static final DigitalInkRecognitionModelIdentifier HAW_LATN =
      new DigitalInkRecognitionModelIdentifier("haw-Latn");

  public static final DigitalInkRecognitionModelIdentifier HDY_LATN =
      new DigitalInkRecognitionModelIdentifier("hdy-Latn");

  public static final DigitalInkRecognitionModelIdentifier HE =
      new DigitalInkRecognitionModelIdentifier("he");

  public static final DigitalInkRecognitionModelIdentifier HI =
      new DigitalInkRecognitionModelIdentifier("hi");

  public static final DigitalInkRecognitionModelIdentifier HIL_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("hil-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier HI_LATN =
      new DigitalInkRecognitionModelIdentifier("hi-Latn");

  public static final DigitalInkRecognitionModelIdentifier HMN_LATN =
      new DigitalInkRecognitionModelIdentifier("hmn-Latn");

  public static final DigitalInkRecognitionModelIdentifier HNI_LATN_CN =
      new DigitalInkRecognitionModelIdentifier("hni-Latn-CN");

  public static final DigitalInkRecognitionModelIdentifier HO_LATN_PG =
      new DigitalInkRecognitionModelIdentifier("ho-Latn-PG");

  public static final DigitalInkRecognitionModelIdentifier HR =
      new DigitalInkRecognitionModelIdentifier("hr");

  public static final DigitalInkRecognitionModelIdentifier HRX_LATN_BR =
      new DigitalInkRecognitionModelIdentifier("hrx-Latn-BR");

  public static final DigitalInkRecognitionModelIdentifier HT =
      new DigitalInkRecognitionModelIdentifier("ht");

  public static final DigitalInkRecognitionModelIdentifier HU =
      new DigitalInkRecognitionModelIdentifier("hu");

  public static final DigitalInkRecognitionModelIdentifier HY =
      new DigitalInkRecognitionModelIdentifier("hy");

  public static final DigitalInkRecognitionModelIdentifier ID =
      new DigitalInkRecognitionModelIdentifier("id");

  public static final DigitalInkRecognitionModelIdentifier IGB_LATN_NG =
      new DigitalInkRecognitionModelIdentifier("igb-Latn-NG");

  public static final DigitalInkRecognitionModelIdentifier II_LATN =
      new DigitalInkRecognitionModelIdentifier("ii-Latn");

  public static final DigitalInkRecognitionModelIdentifier ILO_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("ilo-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier IS =
      new DigitalInkRecognitionModelIdentifier("is");

  public static final DigitalInkRecognitionModelIdentifier IT =
      new DigitalInkRecognitionModelIdentifier("it");

  public static final DigitalInkRecognitionModelIdentifier IT_CH =
      new DigitalInkRecognitionModelIdentifier("it-CH");

  public static final DigitalInkRecognitionModelIdentifier IT_IT =
      new DigitalInkRecognitionModelIdentifier("it-IT");

  public static final DigitalInkRecognitionModelIdentifier IUM_LATN_CN =
      new DigitalInkRecognitionModelIdentifier("ium-Latn-CN");

  public static final DigitalInkRecognitionModelIdentifier JA =
      new DigitalInkRecognitionModelIdentifier("ja");

  public static final DigitalInkRecognitionModelIdentifier JAM_LATN_JM =
      new DigitalInkRecognitionModelIdentifier("jam-Latn-JM");

  public static final DigitalInkRecognitionModelIdentifier JAX_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("jax-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier JBO_LATN =
      new DigitalInkRecognitionModelIdentifier("jbo-Latn");

  public static final DigitalInkRecognitionModelIdentifier JV_LATN =
      new DigitalInkRecognitionModelIdentifier("jv-Latn");

  public static final DigitalInkRecognitionModelIdentifier KA =
      new DigitalInkRecognitionModelIdentifier("ka");

  public static final DigitalInkRecognitionModelIdentifier KDE_LATN_TZ =
      new DigitalInkRecognitionModelIdentifier("kde-Latn-TZ");

  public static final DigitalInkRecognitionModelIdentifier KGE_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("kge-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier KHA_LATN_IN =
      new DigitalInkRecognitionModelIdentifier("kha-Latn-IN");

  public static final DigitalInkRecognitionModelIdentifier KJ_LATN =
      new DigitalInkRecognitionModelIdentifier("kj-Latn");

  public static final DigitalInkRecognitionModelIdentifier KK =
      new DigitalInkRecognitionModelIdentifier("kk");

  public static final DigitalInkRecognitionModelIdentifier KL =
      new DigitalInkRecognitionModelIdentifier("kl");

  public static final DigitalInkRecognitionModelIdentifier KM =
      new DigitalInkRecognitionModelIdentifier("km");

  public static final DigitalInkRecognitionModelIdentifier KMB_LATN_AO =
      new DigitalInkRecognitionModelIdentifier("kmb-Latn-AO");

  public static final DigitalInkRecognitionModelIdentifier KMZ_LATN =
      new DigitalInkRecognitionModelIdentifier("kmz-Latn");

  public static final DigitalInkRecognitionModelIdentifier KN =
      new DigitalInkRecognitionModelIdentifier("kn");

  public static final DigitalInkRecognitionModelIdentifier KN_LATN =
      new DigitalInkRecognitionModelIdentifier("kn-Latn");

  public static final DigitalInkRecognitionModelIdentifier KO =
      new DigitalInkRecognitionModelIdentifier("ko");

  public static final DigitalInkRecognitionModelIdentifier KOK_LATN =
      new DigitalInkRecognitionModelIdentifier("kok-Latn");

  public static final DigitalInkRecognitionModelIdentifier KSH_LATN_DE =
      new DigitalInkRecognitionModelIdentifier("ksh-Latn-DE");

  public static final DigitalInkRecognitionModelIdentifier KS_LATN =
      new DigitalInkRecognitionModelIdentifier("ks-Latn");

  public static final DigitalInkRecognitionModelIdentifier KTB_LATN =
      new DigitalInkRecognitionModelIdentifier("ktb-Latn");

  public static final DigitalInkRecognitionModelIdentifier KTU_LATN_CD =
      new DigitalInkRecognitionModelIdentifier("ktu-Latn-CD");

  public static final DigitalInkRecognitionModelIdentifier KU_LATN =
      new DigitalInkRecognitionModelIdentifier("ku-Latn");

  public static final DigitalInkRecognitionModelIdentifier KW_LATN_GB =
      new DigitalInkRecognitionModelIdentifier("kw-Latn-GB");

  public static final DigitalInkRecognitionModelIdentifier KY_CYRL =
      new DigitalInkRecognitionModelIdentifier("ky-Cyrl");

  public static final DigitalInkRecognitionModelIdentifier LA =
      new DigitalInkRecognitionModelIdentifier("la");

  public static final DigitalInkRecognitionModelIdentifier LAD_LATN_BA =
      new DigitalInkRecognitionModelIdentifier("lad-Latn-BA");

  public static final DigitalInkRecognitionModelIdentifier LAJ_LATN_UG =
      new DigitalInkRecognitionModelIdentifier("laj-Latn-UG");

  public static final DigitalInkRecognitionModelIdentifier LB =
      new DigitalInkRecognitionModelIdentifier("lb");

  public static final DigitalInkRecognitionModelIdentifier LED_LATN_CD =
      new DigitalInkRecognitionModelIdentifier("led-Latn-CD");

  public static final DigitalInkRecognitionModelIdentifier LLD_LATN_IT =
      new DigitalInkRecognitionModelIdentifier("lld-Latn-IT");

  public static final DigitalInkRecognitionModelIdentifier LO =
      new DigitalInkRecognitionModelIdentifier("lo");

  public static final DigitalInkRecognitionModelIdentifier LON_LATN_MW =
      new DigitalInkRecognitionModelIdentifier("lon-Latn-MW");

  public static final DigitalInkRecognitionModelIdentifier LT =
      new DigitalInkRecognitionModelIdentifier("lt");

  public static final DigitalInkRecognitionModelIdentifier LUY_LATN_KE =
      new DigitalInkRecognitionModelIdentifier("luy-Latn-KE");

  public static final DigitalInkRecognitionModelIdentifier LV =
      new DigitalInkRecognitionModelIdentifier("lv");

  public static final DigitalInkRecognitionModelIdentifier MAD_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("mad-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MAI_LATN =
      new DigitalInkRecognitionModelIdentifier("mai-Latn");

  public static final DigitalInkRecognitionModelIdentifier MAS_LATN_KE =
      new DigitalInkRecognitionModelIdentifier("mas-Latn-KE");

  public static final DigitalInkRecognitionModelIdentifier MAX_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("max-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MDH_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("mdh-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier MEL_LATN_MY =
      new DigitalInkRecognitionModelIdentifier("mel-Latn-MY");

  public static final DigitalInkRecognitionModelIdentifier MEO_LATN_MY =
      new DigitalInkRecognitionModelIdentifier("meo-Latn-MY");

  public static final DigitalInkRecognitionModelIdentifier MFB_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("mfb-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MFP_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("mfp-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MG =
      new DigitalInkRecognitionModelIdentifier("mg");

  public static final DigitalInkRecognitionModelIdentifier MIN_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("min-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MI_LATN =
      new DigitalInkRecognitionModelIdentifier("mi-Latn");

  public static final DigitalInkRecognitionModelIdentifier MK =
      new DigitalInkRecognitionModelIdentifier("mk");

  public static final DigitalInkRecognitionModelIdentifier ML =
      new DigitalInkRecognitionModelIdentifier("ml");

  public static final DigitalInkRecognitionModelIdentifier ML_LATN =
      new DigitalInkRecognitionModelIdentifier("ml-Latn");

  public static final DigitalInkRecognitionModelIdentifier MNI_LATN =
      new DigitalInkRecognitionModelIdentifier("mni-Latn");

  public static final DigitalInkRecognitionModelIdentifier MN_CYRL =
      new DigitalInkRecognitionModelIdentifier("mn-Cyrl");

  public static final DigitalInkRecognitionModelIdentifier MQY_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("mqy-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MR =
      new DigitalInkRecognitionModelIdentifier("mr");

  public static final DigitalInkRecognitionModelIdentifier MRW_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("mrw-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier MR_LATN =
      new DigitalInkRecognitionModelIdentifier("mr-Latn");

  public static final DigitalInkRecognitionModelIdentifier MS =
      new DigitalInkRecognitionModelIdentifier("ms");

  public static final DigitalInkRecognitionModelIdentifier MSI_LATN_MY =
      new DigitalInkRecognitionModelIdentifier("msi-Latn-MY");

  public static final DigitalInkRecognitionModelIdentifier MS_BN =
      new DigitalInkRecognitionModelIdentifier("ms-BN");

  public static final DigitalInkRecognitionModelIdentifier MS_MY =
      new DigitalInkRecognitionModelIdentifier("ms-MY");

  public static final DigitalInkRecognitionModelIdentifier MT =
      new DigitalInkRecognitionModelIdentifier("mt");

  public static final DigitalInkRecognitionModelIdentifier MUI_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("mui-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier MWW_LATN_CN =
      new DigitalInkRecognitionModelIdentifier("mww-Latn-CN");

  public static final DigitalInkRecognitionModelIdentifier MY =
      new DigitalInkRecognitionModelIdentifier("my");

  public static final DigitalInkRecognitionModelIdentifier MYX_LATN_UG =
      new DigitalInkRecognitionModelIdentifier("myx-Latn-UG");

  public static final DigitalInkRecognitionModelIdentifier NAH_LATN =
      new DigitalInkRecognitionModelIdentifier("nah-Latn");

  public static final DigitalInkRecognitionModelIdentifier NAP_LATN_IT =
      new DigitalInkRecognitionModelIdentifier("nap-Latn-IT");

  public static final DigitalInkRecognitionModelIdentifier NDC_LATN_ZW =
      new DigitalInkRecognitionModelIdentifier("ndc-Latn-ZW");

  public static final DigitalInkRecognitionModelIdentifier NE =
      new DigitalInkRecognitionModelIdentifier("ne");

  public static final DigitalInkRecognitionModelIdentifier NE_LATN =
      new DigitalInkRecognitionModelIdentifier("ne-Latn");

  public static final DigitalInkRecognitionModelIdentifier NGA_LATN_CD =
      new DigitalInkRecognitionModelIdentifier("nga-Latn-CD");

  public static final DigitalInkRecognitionModelIdentifier NG_LATN_NA =
      new DigitalInkRecognitionModelIdentifier("ng-Latn-NA");

  public static final DigitalInkRecognitionModelIdentifier NIQ_LATN_KE =
      new DigitalInkRecognitionModelIdentifier("niq-Latn-KE");

  public static final DigitalInkRecognitionModelIdentifier NL_BE =
      new DigitalInkRecognitionModelIdentifier("nl-BE");

  public static final DigitalInkRecognitionModelIdentifier NL_NL =
      new DigitalInkRecognitionModelIdentifier("nl-NL");

  public static final DigitalInkRecognitionModelIdentifier NN_NO =
      new DigitalInkRecognitionModelIdentifier("nn-NO");

  public static final DigitalInkRecognitionModelIdentifier NO =
      new DigitalInkRecognitionModelIdentifier("no");

  public static final DigitalInkRecognitionModelIdentifier NR_ZA =
      new DigitalInkRecognitionModelIdentifier("nr-ZA");

  public static final DigitalInkRecognitionModelIdentifier NSO =
      new DigitalInkRecognitionModelIdentifier("nso");

  public static final DigitalInkRecognitionModelIdentifier NY =
      new DigitalInkRecognitionModelIdentifier("ny");

  public static final DigitalInkRecognitionModelIdentifier NYM_LATN_TZ =
      new DigitalInkRecognitionModelIdentifier("nym-Latn-TZ");

  public static final DigitalInkRecognitionModelIdentifier NYO_LATN_UG =
      new DigitalInkRecognitionModelIdentifier("nyo-Latn-UG");

  public static final DigitalInkRecognitionModelIdentifier OC_LATN_FR =
      new DigitalInkRecognitionModelIdentifier("oc-Latn-FR");

  public static final DigitalInkRecognitionModelIdentifier OJ_LATN =
      new DigitalInkRecognitionModelIdentifier("oj-Latn");

  public static final DigitalInkRecognitionModelIdentifier OLO_LATN_RU =
      new DigitalInkRecognitionModelIdentifier("olo-Latn-RU");

  public static final DigitalInkRecognitionModelIdentifier OM =
      new DigitalInkRecognitionModelIdentifier("om");

  public static final DigitalInkRecognitionModelIdentifier OR =
      new DigitalInkRecognitionModelIdentifier("or");

  public static final DigitalInkRecognitionModelIdentifier OR_LATN =
      new DigitalInkRecognitionModelIdentifier("or-Latn");

  public static final DigitalInkRecognitionModelIdentifier PA =
      new DigitalInkRecognitionModelIdentifier("pa");

  public static final DigitalInkRecognitionModelIdentifier PAG_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("pag-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier PAM_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("pam-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier PAP_LATN =
      new DigitalInkRecognitionModelIdentifier("pap-Latn");

  public static final DigitalInkRecognitionModelIdentifier PA_LATN =
      new DigitalInkRecognitionModelIdentifier("pa-Latn");

  public static final DigitalInkRecognitionModelIdentifier PCC_LATN_CN =
      new DigitalInkRecognitionModelIdentifier("pcc-Latn-CN");

  public static final DigitalInkRecognitionModelIdentifier PCD_LATN_BE =
      new DigitalInkRecognitionModelIdentifier("pcd-Latn-BE");

  public static final DigitalInkRecognitionModelIdentifier PCM_LATN_NG =
      new DigitalInkRecognitionModelIdentifier("pcm-Latn-NG");

  public static final DigitalInkRecognitionModelIdentifier PKO_LATN_KE =
      new DigitalInkRecognitionModelIdentifier("pko-Latn-KE");

  public static final DigitalInkRecognitionModelIdentifier PL =
      new DigitalInkRecognitionModelIdentifier("pl");

  public static final DigitalInkRecognitionModelIdentifier PMS_LATN_IT =
      new DigitalInkRecognitionModelIdentifier("pms-Latn-IT");

  public static final DigitalInkRecognitionModelIdentifier PMY_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("pmy-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier POV_LATN_GW =
      new DigitalInkRecognitionModelIdentifier("pov-Latn-GW");

  public static final DigitalInkRecognitionModelIdentifier PRK_LATN_MM =
      new DigitalInkRecognitionModelIdentifier("prk-Latn-MM");

  public static final DigitalInkRecognitionModelIdentifier PSE_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("pse-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier PT =
      new DigitalInkRecognitionModelIdentifier("pt");

  public static final DigitalInkRecognitionModelIdentifier PT_002 =
      new DigitalInkRecognitionModelIdentifier("pt-002");

  public static final DigitalInkRecognitionModelIdentifier PT_BR =
      new DigitalInkRecognitionModelIdentifier("pt-BR");

  public static final DigitalInkRecognitionModelIdentifier PT_PT =
      new DigitalInkRecognitionModelIdentifier("pt-PT");

  public static final DigitalInkRecognitionModelIdentifier QUC_LATN =
      new DigitalInkRecognitionModelIdentifier("quc-Latn");

  public static final DigitalInkRecognitionModelIdentifier QU_PE =
      new DigitalInkRecognitionModelIdentifier("qu-PE");

  public static final DigitalInkRecognitionModelIdentifier RCF_LATN_RE =
      new DigitalInkRecognitionModelIdentifier("rcf-Latn-RE");

  public static final DigitalInkRecognitionModelIdentifier RM_CH =
      new DigitalInkRecognitionModelIdentifier("rm-CH");

  public static final DigitalInkRecognitionModelIdentifier RN_BI =
      new DigitalInkRecognitionModelIdentifier("rn-BI");

  public static final DigitalInkRecognitionModelIdentifier RO_RO =
      new DigitalInkRecognitionModelIdentifier("ro-RO");

  public static final DigitalInkRecognitionModelIdentifier RU =
      new DigitalInkRecognitionModelIdentifier("ru");

  public static final DigitalInkRecognitionModelIdentifier SAT_LATN =
      new DigitalInkRecognitionModelIdentifier("sat-Latn");

  public static final DigitalInkRecognitionModelIdentifier SA_LATN =
      new DigitalInkRecognitionModelIdentifier("sa-Latn");

  public static final DigitalInkRecognitionModelIdentifier SCO_LATN_GB =
      new DigitalInkRecognitionModelIdentifier("sco-Latn-GB");

  public static final DigitalInkRecognitionModelIdentifier SC_LATN_IT =
      new DigitalInkRecognitionModelIdentifier("sc-Latn-IT");

  public static final DigitalInkRecognitionModelIdentifier SDC_LATN_IT =
      new DigitalInkRecognitionModelIdentifier("sdc-Latn-IT");

  public static final DigitalInkRecognitionModelIdentifier SD_LATN =
      new DigitalInkRecognitionModelIdentifier("sd-Latn");

  public static final DigitalInkRecognitionModelIdentifier SGC_LATN_KE =
      new DigitalInkRecognitionModelIdentifier("sgc-Latn-KE");

  public static final DigitalInkRecognitionModelIdentifier SGS_LATN_LT =
      new DigitalInkRecognitionModelIdentifier("sgs-Latn-LT");

  public static final DigitalInkRecognitionModelIdentifier SG_CF =
      new DigitalInkRecognitionModelIdentifier("sg-CF");

  public static final DigitalInkRecognitionModelIdentifier SI =
      new DigitalInkRecognitionModelIdentifier("si");

  public static final DigitalInkRecognitionModelIdentifier SK =
      new DigitalInkRecognitionModelIdentifier("sk");

  public static final DigitalInkRecognitionModelIdentifier SKG_LATN_MG =
      new DigitalInkRecognitionModelIdentifier("skg-Latn-MG");

  public static final DigitalInkRecognitionModelIdentifier SL =
      new DigitalInkRecognitionModelIdentifier("sl");

  public static final DigitalInkRecognitionModelIdentifier SM =
      new DigitalInkRecognitionModelIdentifier("sm");

  public static final DigitalInkRecognitionModelIdentifier SN_LATN =
      new DigitalInkRecognitionModelIdentifier("sn-Latn");

  public static final DigitalInkRecognitionModelIdentifier SO =
      new DigitalInkRecognitionModelIdentifier("so");

  public static final DigitalInkRecognitionModelIdentifier SQ =
      new DigitalInkRecognitionModelIdentifier("sq");

  /**
   * SR_CYRL and SR_LATN_RS differ in script. A request naming one of these scripts reaches the
   * other model only if zzj.zza gives it as the alternate, and then without the 0x08 bonus;
   * otherwise the script step rules it out.
   */
  public static final DigitalInkRecognitionModelIdentifier SR_CYRL =
      new DigitalInkRecognitionModelIdentifier("sr-Cyrl");

  public static final DigitalInkRecognitionModelIdentifier SR_LATN_RS =
      new DigitalInkRecognitionModelIdentifier("sr-Latn-RS");

  public static final DigitalInkRecognitionModelIdentifier SS_SZ =
      new DigitalInkRecognitionModelIdentifier("ss-SZ");

  public static final DigitalInkRecognitionModelIdentifier STV_LATN =
      new DigitalInkRecognitionModelIdentifier("stv-Latn");

  public static final DigitalInkRecognitionModelIdentifier SUK_LATN_TZ =
      new DigitalInkRecognitionModelIdentifier("suk-Latn-TZ");

  public static final DigitalInkRecognitionModelIdentifier SU_LATN =
      new DigitalInkRecognitionModelIdentifier("su-Latn");

  public static final DigitalInkRecognitionModelIdentifier SV_FI =
      new DigitalInkRecognitionModelIdentifier("sv-FI");

  public static final DigitalInkRecognitionModelIdentifier SV_SE =
      new DigitalInkRecognitionModelIdentifier("sv-SE");

  public static final DigitalInkRecognitionModelIdentifier SW =
      new DigitalInkRecognitionModelIdentifier("sw");

  public static final DigitalInkRecognitionModelIdentifier SXU_LATN_DE =
      new DigitalInkRecognitionModelIdentifier("sxu-Latn-DE");

  public static final DigitalInkRecognitionModelIdentifier SYL_LATN =
      new DigitalInkRecognitionModelIdentifier("syl-Latn");

  public static final DigitalInkRecognitionModelIdentifier TA =
      new DigitalInkRecognitionModelIdentifier("ta");

  public static final DigitalInkRecognitionModelIdentifier TA_LATN =
      new DigitalInkRecognitionModelIdentifier("ta-Latn");

  public static final DigitalInkRecognitionModelIdentifier TDX_LATN_MG =
      new DigitalInkRecognitionModelIdentifier("tdx-Latn-MG");

  public static final DigitalInkRecognitionModelIdentifier TE =
      new DigitalInkRecognitionModelIdentifier("te");

  public static final DigitalInkRecognitionModelIdentifier TET_LATN_TL =
      new DigitalInkRecognitionModelIdentifier("tet-Latn-TL");

  public static final DigitalInkRecognitionModelIdentifier TE_LATN =
      new DigitalInkRecognitionModelIdentifier("te-Latn");

  public static final DigitalInkRecognitionModelIdentifier TG_CYRL =
      new DigitalInkRecognitionModelIdentifier("tg-Cyrl");

  public static final DigitalInkRecognitionModelIdentifier TH =
      new DigitalInkRecognitionModelIdentifier("th");

  public static final DigitalInkRecognitionModelIdentifier TI =
      new DigitalInkRecognitionModelIdentifier("ti");

  public static final DigitalInkRecognitionModelIdentifier TK_LATN =
      new DigitalInkRecognitionModelIdentifier("tk-Latn");

  public static final DigitalInkRecognitionModelIdentifier TN_BW =
      new DigitalInkRecognitionModelIdentifier("tn-BW");

  public static final DigitalInkRecognitionModelIdentifier TPI =
      new DigitalInkRecognitionModelIdentifier("tpi");

  public static final DigitalInkRecognitionModelIdentifier TRF_LATN_TT =
      new DigitalInkRecognitionModelIdentifier("trf-Latn-TT");

  public static final DigitalInkRecognitionModelIdentifier TRP_LATN =
      new DigitalInkRecognitionModelIdentifier("trp-Latn");

  public static final DigitalInkRecognitionModelIdentifier TR_TR =
      new DigitalInkRecognitionModelIdentifier("tr-TR");

  public static final DigitalInkRecognitionModelIdentifier TS =
      new DigitalInkRecognitionModelIdentifier("ts");

  public static final DigitalInkRecognitionModelIdentifier TSG_LATN_PH =
      new DigitalInkRecognitionModelIdentifier("tsg-Latn-PH");

  public static final DigitalInkRecognitionModelIdentifier TUM_LATN_MW =
      new DigitalInkRecognitionModelIdentifier("tum-Latn-MW");

  public static final DigitalInkRecognitionModelIdentifier TUV_LATN_KE =
      new DigitalInkRecognitionModelIdentifier("tuv-Latn-KE");

  public static final DigitalInkRecognitionModelIdentifier TWD_LATN_NL =
      new DigitalInkRecognitionModelIdentifier("twd-Latn-NL");

  public static final DigitalInkRecognitionModelIdentifier UK =
      new DigitalInkRecognitionModelIdentifier("uk");

  public static final DigitalInkRecognitionModelIdentifier UNR_LATN =
      new DigitalInkRecognitionModelIdentifier("unr-Latn");

  public static final DigitalInkRecognitionModelIdentifier UR =
      new DigitalInkRecognitionModelIdentifier("ur");

  public static final DigitalInkRecognitionModelIdentifier UR_LATN =
      new DigitalInkRecognitionModelIdentifier("ur-Latn");

  public static final DigitalInkRecognitionModelIdentifier UR_PK =
      new DigitalInkRecognitionModelIdentifier("ur-PK");

  public static final DigitalInkRecognitionModelIdentifier UZ_LATN =
      new DigitalInkRecognitionModelIdentifier("uz-Latn");

  public static final DigitalInkRecognitionModelIdentifier VEL_LATN_NL =
      new DigitalInkRecognitionModelIdentifier("vel-Latn-NL");

  public static final DigitalInkRecognitionModelIdentifier VEP_LATN_RU =
      new DigitalInkRecognitionModelIdentifier("vep-Latn-RU");

  public static final DigitalInkRecognitionModelIdentifier VI =
      new DigitalInkRecognitionModelIdentifier("vi");

  public static final DigitalInkRecognitionModelIdentifier VKT_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("vkt-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier WA_LATN_BE =
      new DigitalInkRecognitionModelIdentifier("wa-Latn-BE");

  public static final DigitalInkRecognitionModelIdentifier XH =
      new DigitalInkRecognitionModelIdentifier("xh");

  public static final DigitalInkRecognitionModelIdentifier XMM_LATN_ID =
      new DigitalInkRecognitionModelIdentifier("xmm-Latn-ID");

  public static final DigitalInkRecognitionModelIdentifier YMM_LATN_SO =
      new DigitalInkRecognitionModelIdentifier("ymm-Latn-SO");

  public static final DigitalInkRecognitionModelIdentifier ZA_LATN_CN =
      new DigitalInkRecognitionModelIdentifier("za-Latn-CN");

  /**
   * ZH_HANI and the three ZH_HANI_* constants below share language and script. A request carrying
   * those same subtags scores all four alike until the region step, where an equal region, or two
   * absent regions, adds 0x04 and decides between them.
   */
  public static final DigitalInkRecognitionModelIdentifier ZH_HANI =
      new DigitalInkRecognitionModelIdentifier("zh-Hani");

  public static final DigitalInkRecognitionModelIdentifier ZH_HANI_CN =
      new DigitalInkRecognitionModelIdentifier("zh-Hani-CN");

  public static final DigitalInkRecognitionModelIdentifier ZH_HANI_HK =
      new DigitalInkRecognitionModelIdentifier("zh-Hani-HK");

  public static final DigitalInkRecognitionModelIdentifier ZH_HANI_TW =
      new DigitalInkRecognitionModelIdentifier("zh-Hani-TW");

  public static final DigitalInkRecognitionModelIdentifier ZU =
      new DigitalInkRecognitionModelIdentifier("zu");

  /**
   * Each instance, this one included, is registered by its own constructor. A new constant
   * declared anywhere below the index fields therefore appears in allModelIdentifiers and in every
   * lookup.
   */
  public static final DigitalInkRecognitionModelIdentifier ZYJ_LATN_CN =
      new DigitalInkRecognitionModelIdentifier("zyj-Latn-CN");

  /**
   * Set only through the two-argument constructor, true only for the three constants that pass
   * true, and compared in equals.
   */
  private final boolean special;
  /**
   * The tag exactly as written in the constant. It is also its key in identifiersByTag, so
   * findByLanguageTag must be given this string verbatim.
   */
  private final String languageTag;
  /**
   * Parsed form of languageTag, built once in the constructor. The three subtag indices are keyed
   * by its fields, and fromLanguageTag scores requests against it.
   */
  private final LanguageTagParts subtags;

  /**
   * Ordinary language constants come through here with special false.
   */
  private DigitalInkRecognitionModelIdentifier(String languageTag) {
    this(languageTag, false);
  }

  /**
   * Private, and called only from the static field initializers, so the catalogue is exactly the
   * set of constants declared in this class.
   */
  private DigitalInkRecognitionModelIdentifier(String languageTag, boolean special) {
    this.special = special;
    this.languageTag = languageTag;
    // A static initializer cannot throw the checked MlKitException. A constant whose tag fails to
    // parse is therefore rethrown as an InternalError carrying the parse failure as its cause, and
    // that error aborts initialization of the whole class.
    try {
      subtags = new LanguageTagParts(languageTag);
    } catch (MlKitException ex) {
      throw (InternalError)
          new InternalError("Constant initialization failed for languageTag '" + languageTag + "'.")
              .initCause(ex);
    }
    // Registration happens only after parsing succeeds, so a constant whose tag fails to parse
    // never reaches any index. The HashMap keeps one instance per tag string.
    identifiersByTag.put(languageTag, this);
    // Language and script keys are added for every instance, using the derived subtags rather than
    // the raw tag text.
    byLanguageSubtag.zza(subtags.languageSubtag, this);
    byScriptSubtag.zza(subtags.scriptSubtag, this);
    // Region is optional, so only tags with a region subtag join byRegionSubtag. Bare-language and
    // language-script constants never appear in forRegionSubtag results.
    if (subtags.regionSubtag != null) {
      byRegionSubtag.zza(subtags.regionSubtag, this);
    }
  }

  /**
   * Returns the values view of the HashMap itself, so iteration order follows hashing rather than
   * declaration order.
   */
  public static Iterable<DigitalInkRecognitionModelIdentifier> allModelIdentifiers() {
    return identifiersByTag.values();
  }

  /** BCP 47 language tag. */
  public String getLanguageTag() {
    return languageTag;
  }

  /** ISO 639 language subtag of {@link #getLanguageTag()}. */
  public String getLanguageSubtag() {
    // This is the value after zzj.zzc processing at parse time, so it may differ from the first
    // subtag of getLanguageTag as written.
    return subtags.languageSubtag;
  }

  /** Optional ISO 15924 script subtag of {@link #getLanguageTag()}. */
  public String getScriptSubtag() {
    // When the tag has no script subtag, this is the value zzj.zzb derived from the language
    // subtag. It can therefore be non-null even though the tag names no script.
    return subtags.scriptSubtag;
  }

  /** Optional region subtag of {@link #getLanguageTag()}. */
  public String getRegionSubtag() {
    // Null when the tag has no region subtag. That null is also what keeps the instance out of
    // byRegionSubtag.
    return subtags.regionSubtag;
  }

  /** True for the non-language models (autodraw, emoji, shapes). */
  final boolean isSpecial() {
    // Reads the flag fixed at construction; the method is visible only inside this package.
    return special;
  }

  /** Get identifiers of all models that match the language subtag. */
  public static Collection<DigitalInkRecognitionModelIdentifier> forLanguageSubtag(
      String languageSubtag) {
    // The argument is used as the key directly, without the zzj.zzc processing applied at
    // construction. It must already be in the stored form to find anything.
    return byLanguageSubtag.zzb(languageSubtag);
  }

  /**
   * Get identifiers of models that match the script subtag, or its alternate if none match.
   */
  public static Collection<DigitalInkRecognitionModelIdentifier> forScriptSubtag(
      String scriptSubtag) {
    // The exact script key is tried first. The alternate from zzj.zza is consulted only when that
    // lookup is empty, so a result never mixes the two scripts.
    Collection<DigitalInkRecognitionModelIdentifier> matches = byScriptSubtag.zzb(scriptSubtag);
    if (matches.isEmpty()) {
      // When zzj.zza returns null there is no alternate, and the empty first result is returned
      // unchanged.
      String alternate = zzj.zza(scriptSubtag);
      if (alternate != null) {
        matches = byScriptSubtag.zzb(alternate);
      }
    }
    return matches;
  }

  /** Get identifiers of specific region models that match the region subtag. */
  public static Collection<DigitalInkRecognitionModelIdentifier> forRegionSubtag(
      String regionSubtag) {
    // Each call builds a fresh HashSet that merges matches from several keys and drops duplicates.
    // For example, the exact key's models may be added again below if zzj.zza accepts a region
    // paired with itself.
    Set<DigitalInkRecognitionModelIdentifier> result = new HashSet<>();
    result.addAll(byRegionSubtag.zzb(regionSubtag));
    // Scans every region key present in the index and tests compatibility in both argument orders.
    // The result therefore does not depend on which of the two regions zzj.zza treats as first.
    for (String region : byRegionSubtag.zzl()) {
      if (zzj.zza(region, regionSubtag)) {
        result.addAll(byRegionSubtag.zzb(region));
      } else if (zzj.zza(regionSubtag, region)) {
        result.addAll(byRegionSubtag.zzb(region));
      }
    }
    return result;
  }

  /** Parse for a language tag and determine the best supported language identifier. */
  public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag)
      throws MlKitException {
    // An unparsable tag throws MlKitException with INVALID_ARGUMENT before any scoring. A
    // well-formed tag that matches nothing yields null instead.
    LanguageTagParts tag = new LanguageTagParts(languageTag);
    DigitalInkRecognitionModelIdentifier best = null;
    // Starting at 0 means a candidate must score at least 1 to be chosen. Since matchScore returns
    // 0 for every ruled-out candidate, those models can never be returned.
    int bestScore = 0;
    for (DigitalInkRecognitionModelIdentifier model : byLanguageSubtag.zzb(tag.languageSubtag)) {
      int score = tag.matchScore(model.subtags);
      // The strict comparison keeps the first model seen at the top score, because a later tie
      // does not replace it. Ties therefore resolve by the order in which the index yields
      // candidates.
      if (score > bestScore) {
        bestScore = score;
        best = model;
      }
    }
    // The fallback language is tried only when no model with the requested language subtag scored
    // above 0. These candidates start at 0x01 in matchScore rather than 0x11, so they could never
    // outrank a direct match.
    if (best == null && tag.fallbackLanguage != null) {
      for (DigitalInkRecognitionModelIdentifier model :
          byLanguageSubtag.zzb(tag.fallbackLanguage)) {
        // Same scoring as the first loop; bestScore is still 0 here because it only ever changes
        // together with best.
        int score = tag.matchScore(model.subtags);
        if (score > bestScore) {
          bestScore = score;
          best = model;
        }
      }
    }
    // Null when neither loop produced a positive score.
    return best;
  }

  /**
   * Exact, case-sensitive string lookup in identifiersByTag, with no parsing or normalization, so
   * de-de does not find DE_DE. Unknown tags return null; best-match resolution is what
   * fromLanguageTag does.
   */
  public static DigitalInkRecognitionModelIdentifier findByLanguageTag(String languageTag) {
    if (!identifiersByTag.containsKey(languageTag)) {
      return null;
    }
    return identifiersByTag.get(languageTag);
  }

  @Override
  public boolean equals(Object o) {
    // Compares the special flag, the raw tag string and the parsed parts, in that order, returning
    // false at the first difference.
    if (this == o) {
      return true;
    }
    if (!(o instanceof DigitalInkRecognitionModelIdentifier)) {
      return false;
    }
    DigitalInkRecognitionModelIdentifier other = (DigitalInkRecognitionModelIdentifier) o;
    if (this.special != other.special) {
      return false;
    }
    if (!Objects.equal(this.languageTag, other.languageTag)) {
      return false;
    }
    if (!Objects.equal(this.subtags, other.subtags)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        super.hashCode(),
        this.languageTag,
        this.subtags,
    this.special
);
  }

  /** Utility for parsing and comparing the parts of a supported BCP 47 language tag. */
  private static final class LanguageTagParts {

    /**
     * Language subtag after zzj.zzc processing. It is the key for byLanguageSubtag and the first
     * thing matchScore compares.
     */
    private final String languageSubtag;
    /**
     * Derived by zzj.zzd from languageSubtag and possibly null. fromLanguageTag uses it only when
     * it is non-null, and matchScore gives a 0x01 base when a model's language equals it.
     */
    private final String fallbackLanguage;
    /**
     * The explicit script from the tag, or else zzj.zzb's value for the language subtag.
     * matchScore skips the script step entirely when either side's value is null.
     */
    private final String scriptSubtag;
    /**
     * zzj.zza's alternate for scriptSubtag, possibly null. A model whose script equals it passes
     * the script step, but without the 0x08 bonus.
     */
    private final String alternateScript;
    /**
     * Null when the tag has no region subtag. In matchScore, two null regions count as an exact
     * region match.
     */
    private final String regionSubtag;
    /**
     * The subtags after a literal lowercase x, combined by zzsq with the separator "-", or null
     * when the tag has no such x.
     */
    private final String privateUseSubtags;

    private LanguageTagParts(String languageTag) throws MlKitException {
      zzaqx lt;
      // Only zzarb and zzara from zzaqx.zza are converted, into an MlKitException with
      // INVALID_ARGUMENT, a message quoting the whole input and the original exception as cause.
      try {
        lt = zzaqx.zza(languageTag);
      } catch (zzarb | zzara e) {
        throw new MlKitException(
            "Invalid language code in BCP 47 language tag '" + languageTag + "'.",
            MlKitException.INVALID_ARGUMENT,
            e);
      }
      // Assignment order matters from here on: fallbackLanguage and the inferred script are both
      // computed from this processed language subtag, not from the raw text.
      this.languageSubtag = zzj.zzc(lt.zza().toString());
      this.fallbackLanguage = zzj.zzd(this.languageSubtag);
      // lt.zze() chooses between the parsed script and one inferred by zzj.zzb from the processed
      // language. That lets a tag without a script subtag still take part in the script comparison
      // whenever the inferred value is non-null.
      this.scriptSubtag =
          lt.zze()
              ? lt.zzb().toString()
              : zzj.zzb(this.languageSubtag);
      // Must come after scriptSubtag because it is derived from it, whether that script was parsed
      // or inferred.
      this.alternateScript = zzj.zza(this.scriptSubtag);
      // lt.zzd() chooses whether a parsed region is used. Otherwise the field is null rather than
      // an empty string, which the null checks in matchScore and the constructor rely on.
      this.regionSubtag = lt.zzd() ? lt.zzc().toString() : null;
      // Private-use subtags are found in the raw tag text rather than the parsed object. Worked
      // example: zxx-Zsym-x-shapes splits into [zxx, Zsym, x, shapes], indexOf gives 2, and the
      // sublist from 3 to 4 holds just shapes.
      List<String> parts = Arrays.asList(languageTag.split("-"));
      // indexOf is case-sensitive and finds only the first x. An uppercase X leaves
      // privateUseSubtags null, and a tag ending in x gives an empty sublist.
      int xIndex = parts.indexOf("x");
      if (xIndex >= 0) {
        this.privateUseSubtags =
            zzsq.zza("-").zza(parts.subList(xIndex + 1, parts.size()));
      } else {
        this.privateUseSubtags = null;
      }
    }

    /**
     * Compare this parsed language tag vs another parsed language tag.
     *
     * @return 0 on no match, higher scores for better match.
     */
    private final int matchScore(LanguageTagParts other) {
      // Here this is the requested tag and other is the candidate model. The bases make the lowest
      // direct score, 0x11 = 17, exceed the highest fallback score, 0x01+0x08+0x04+0x01 = 0x0E =
      // 14. The best direct match reaches 0x11+0x08+0x04+0x01 = 0x1E = 30.
      int myScore;
      if (this.languageSubtag.equals(other.languageSubtag)) {
        myScore = 0x11;
      } else if (other.languageSubtag.equals(this.fallbackLanguage)) {
        // The fallback works one way only: the request's fallbackLanguage is compared with the
        // model's language. A null fallbackLanguage makes equals return false, so control reaches
        // the rejection below.
        myScore = 0x01;
      } else {
        // A different language with no fallback relation rules the candidate out, whatever its
        // script or region.
        return 0;
      }
      // If either script is null, this step is skipped with no bonus and no rejection.
      if (this.scriptSubtag != null && other.scriptSubtag != null) {
        if (this.scriptSubtag.equals(other.scriptSubtag)) {
          // Example: a direct language match with equal scripts goes from 0x11 to 0x19 = 25 before
          // the region step.
          myScore += 0x08;
        } else if (other.scriptSubtag.equals(this.alternateScript)) {
          // The alternate script matches without adding to the score.
        } else {
          // Any other pair of non-null scripts rules the candidate out, so a model in an unrelated
          // script is never chosen.
          return 0;
        }
      }
      // && binds tighter than ||, so this reads as either both regions absent, or this region
      // present and equal to the other's. Either case adds 0x04.
      if (this.regionSubtag == null && other.regionSubtag == null
          || this.regionSubtag != null && this.regionSubtag.equals(other.regionSubtag)) {
        myScore += 0x04;
      } else if (zzj.zza(other.regionSubtag, this.regionSubtag)) {
        myScore += 0x02; // Compatible but not identical region.
      } else if (this.regionSubtag != null && other.regionSubtag != null) {
        // Reached only after zzj.zza rejected the pair, which is called with the model's region
        // first and may receive a null on either side. Two present but different regions rule the
        // candidate out. When exactly one side has a region, no branch returns, and the candidate
        // keeps its score without a region bonus.
        return 0;
      }
      // this.privateUseSubtags is checked for null first, so two tags without private-use parts
      // get no bonus. Every earlier step differs between outcomes by an even amount of at least 2,
      // so this 0x01 can only break ties, as between SHAPES and AUTODRAW.
      if (this.privateUseSubtags != null && this.privateUseSubtags.equals(other.privateUseSubtags)) {
        myScore += 0x01;
      }
      // Example total: same language, same non-null script, both regions absent and no private-use
      // part gives 0x11+0x08+0x04 = 0x1D = 29.
      return myScore;
    }

    @Override
    public final boolean equals(Object o) {
      // Compares all six fields, including the derived ones. The class is final, so the getClass
      // test accepts exactly the objects an instanceof test would.
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      LanguageTagParts that = (LanguageTagParts) o;
      if (!Objects.equal(this.languageSubtag, that.languageSubtag)) {
        return false;
      }
      if (!Objects.equal(this.scriptSubtag, that.scriptSubtag)) {
        return false;
      }
      if (!Objects.equal(this.regionSubtag, that.regionSubtag)) {
        return false;
      }
      if (!Objects.equal(this.fallbackLanguage, that.fallbackLanguage)) {
        return false;
      }
      if (!Objects.equal(this.alternateScript, that.alternateScript)) {
        return false;
      }
      if (!Objects.equal(this.privateUseSubtags, that.privateUseSubtags)) {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      return Objects.hashCode(
          super.hashCode(),
          this.languageSubtag,
          this.scriptSubtag,
          this.regionSubtag,
          this.fallbackLanguage,
          this.alternateScript,
          this.privateUseSubtags
      );
    }
  }
}
