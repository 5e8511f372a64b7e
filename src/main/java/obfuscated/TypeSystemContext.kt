/*
 * Declares the type operations a type checker needs, with types, arguments, parameters and
 * constructors passed as marker or reference interfaces so the checker can work through them
 * alone. Queries answer questions about a type; conversions such as asSimpleType, asFlexibleType,
 * asCapturedType and asDefinitelyNotNullType narrow a general TypeMarker to a specific kind;
 * builders such as makeNullable, withNullability and intersectTypes make new types.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

public interface TypeSystemContext : TypeSystemBase {

    public fun getVariance(parameter: TypeParameterMarker): TypeVariance

    /**
     * upperBoundIfFlexible and lowerBoundIfFlexible take any TypeMarker, whereas lowerBound and
     * upperBound below take only a FlexibleBoundsMarker, a type distinct from the
     * FlexibleTypeMarker that asFlexibleType returns.
     */
    public fun upperBoundIfFlexible(type: TypeMarker): SimpleTypeRef

    public fun makeNullable(type: TypeMarker): TypeMarker

    public fun isOldCapturedType(type: CapturedTypeMarker): Boolean

    public fun getArguments(type: TypeMarker): List<TypeArgumentMarker>

    public fun isError(type: TypeMarker): Boolean

    public fun isStubType(type: SimpleTypeMarker): Boolean

    public fun unwrapType(type: TypeMarker): UnwrappedTypeRef

    public fun isStubTypeForBuilderInference(type: SimpleTypeMarker): Boolean

    /**
     * Nullability has several queries: this one for any TypeMarker, isMarkedNullableSimple for a
     * SimpleTypeMarker, plus isNullableType, isDefinitelyNotNull and hasFlexibleNullability.
     */
    public fun isMarkedNullable(type: TypeMarker): Boolean

    public fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker

    /**
     * The ArrayList<*> parameter lets the compiler accept any element type; an implementation
     * decides which elements it can intersect.
     */
    public fun intersectTypes(types: ArrayList<*>): UnwrappedTypeRef

    public fun asArgumentList(type: TypeMarker): TypeArgumentList

    public fun lowerBoundIfFlexible(type: TypeMarker): SimpleTypeRef

    public fun asTypeVariable(type: TypeMarker): TypeVariableMarker

    public fun getArgumentVariance(argument: TypeArgumentMarker): TypeVariance

    public fun makeDefinitelyNotNullOrNotNull(type: SimpleTypeMarker): SimpleTypeRef

    public fun getVariableConstructor(type: VariableTypeMarker): VariableConstructorMarker

    public fun getArgumentType(argument: TypeArgumentMarker): UnwrappedTypeRef

    /**
     * Returns the concrete NewCapturedTypeConstructor rather than a marker, tying implementations
     * to that class.
     */
    public fun getCapturedConstructor(type: CapturedTypeMarker): NewCapturedTypeConstructor

    public fun isDenotable(constructor: TypeConstructorRef): Boolean

    public fun isIntersection(constructor: TypeConstructorRef): Boolean

    public fun asFlexibleType(type: TypeMarker): FlexibleTypeMarker

    public fun isSingleClassifierType(type: SimpleTypeMarker): Boolean

    public fun asCheckerType(type: SimpleTypeMarker): kotlin.reflect.jvm.internal.impl.types.checker.c

    public fun isPrimitiveType(type: SimpleTypeMarker): Boolean

    public fun asSimpleType(type: TypeMarker): SimpleTypeRef

    /**
     * Three indexed argument getters differ by receiver: this one takes a SimpleTypeMarker,
     * getConstructorArgument a TypeConstructorMarker and getArgument any TypeMarker;
     * argumentsCount and constructorArgumentsCount take the same receiver types as the last two.
     */
    public fun getArgumentAt(type: SimpleTypeMarker, index: Int): TypeArgumentMarker

    public fun getOriginalType(type: SimpleTypeMarker): SimpleTypeMarker

    public fun getConstructorArgument(constructor: TypeConstructorMarker, index: Int): TypeArgumentMarker

    public fun lowerBound(type: FlexibleBoundsMarker): SimpleTypeRef

    public fun isNullableType(type: TypeMarker): Boolean

    public fun isIntegerLiteralType(type: SimpleTypeMarker): Boolean

    public fun asSimpleArgumentList(type: SimpleTypeMarker): TypeArgumentList

    public fun argumentsCount(type: TypeMarker): Int

    public fun isProjectionNotNull(type: CapturedTypeMarker): Boolean

    public fun isClassTypeConstructor(constructor: TypeConstructorRef): Boolean

    public fun isDynamic(type: TypeMarker): Boolean

    public fun upperBound(type: FlexibleBoundsMarker): SimpleTypeRef

    /**
     * parametersCount, getParameter and getParameters all take a TypeConstructorRef.
     */
    public fun parametersCount(constructor: TypeConstructorRef): Int

    public fun getSupertypes(constructor: TypeConstructorRef): Collection<TypeMarker>

    public fun isIntegerLiteralConstructor(constructor: TypeConstructorRef): Boolean

    public fun lowerType(type: CapturedTypeMarker): UnwrappedTypeRef

    public fun isFlexible(type: TypeMarker): Boolean

    public fun isDefinitelyNotNull(type: TypeMarker): Boolean

    public fun original(type: DefinitelyNotNullRef): SimpleTypeRef

    public fun captureStatus(type: CapturedTypeMarker): CaptureStatus

    public fun hasFlexibleNullability(type: TypeMarker): Boolean

    public fun hasRecursiveBounds(parameter: TypeParameterMarker, selfConstructor: TypeConstructorRef): Boolean

    public fun isAnyConstructor(constructor: TypeConstructorRef): Boolean

    public fun isStarProjection(argument: TypeArgumentMarker): Boolean

    public fun possibleIntegerTypes(type: SimpleTypeMarker): Collection<TypeMarker>

    public fun withNullability(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeRef

    /**
     * Returns a TypeConstructorMarker, yet most constructor queries here, such as isDenotable,
     * parametersCount and getSupertypes, take a TypeConstructorRef, so this result cannot be
     * passed to them without a cast.
     */
    public fun typeConstructor(type: SimpleTypeMarker): TypeConstructorMarker

    public fun getParameters(constructor: TypeConstructorRef): List<TypeParameterMarker>

    public fun isNothingConstructor(constructor: TypeConstructorRef): Boolean

    /**
     * Returns Unit, so a mismatch can be reported only by throwing or through side effects.
     */
    public fun verifyConstructor(type: SimpleTypeMarker, constructor: TypeConstructorRef)

    public fun getParameter(constructor: TypeConstructorRef, index: Int): TypeParameterMarker

    public fun constructorArgumentsCount(constructor: TypeConstructorMarker): Int

    public fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullMarker

    public fun getProjection(constructor: CapturedTypeConstructorRef): TypeProjectionMarker

    public fun isMarkedNullableSimple(type: SimpleTypeMarker): Boolean

    public fun areEqualTypeConstructors(first: TypeConstructorRef, second: TypeConstructorRef): Boolean

    public fun getArgument(type: TypeMarker, index: Int): TypeArgumentMarker

    public fun isCommonFinalClassConstructor(constructor: TypeConstructorRef): Boolean
}
